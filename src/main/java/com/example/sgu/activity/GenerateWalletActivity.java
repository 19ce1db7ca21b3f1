/*
 * Creates a new wallet when the slider reaches 100. It draws twelve-word entropy, builds the
 * English mnemonic and its seed, and derives the private key as SHA-256 of the space-joined words.
 * From that key come a compressed public key, an encoded private key and an address for network
 * value 63. A wallet whose address validates is stored through ArkService and handed to
 * SetLabelActivity with type "1", and this screen then finishes.
 */
package com.example.sgu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.example.sgu.R;
import com.example.sgu.ark.crypto.encoding.Base58;
import com.example.sgu.ark.crypto.identities.Address;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.Wallet;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.utils.ArkService;
import com.google.common.base.Joiner;
import com.orhanobut.logger.Logger;
import com.quincysx.crypto.bip39.MnemonicGenerator;
import com.quincysx.crypto.bip39.RandomSeed;
import com.quincysx.crypto.bip39.SeedCalculator;
import com.quincysx.crypto.bip39.WordCount;
import com.quincysx.crypto.bip39.wordlists.English;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;

public class GenerateWalletActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgGwBack;
    private SeekBar mSeekbar;
    private int preX, preY, preX2, preY2;
    private int currentCount = 0;
    /**
     * Cleared when progress first reaches 100, so later events at 100 create no second wallet; it
     * is never set back, even when validation fails.
     */
    private boolean isclick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_wallet);
        initView();
    }

    private void initView() {

        mImgGwBack = (ImageView) findViewById(R.id.img_gw_back);
        mImgGwBack.setOnClickListener(this);
        mSeekbar = (SeekBar) findViewById(R.id.seekbar);
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger.i(progress + "");
                // fromUser is not checked, so any change that lands on 100 triggers generation.
                if (progress == 100 && isclick == true) {
                    isclick = false;
                    Wallet wallet = new Wallet();
                    byte[] entropy = RandomSeed.random(WordCount.TWELVE);
                    wallet.setEntropy(bytesToHex(entropy));
                    MnemonicGenerator mnemonicCode = new MnemonicGenerator(English.INSTANCE);
                    List<String> words = mnemonicCode.createMnemonic(entropy);
                    wallet.setMnemonic(words);
                    // The seed uses an empty passphrase and is only stored as hex; the keys below
                    // come from the hash of the phrase, not from this seed.
                    byte[] seed = new SeedCalculator().calculateSeed(words, "");
                    wallet.setSeed(bytesToHex(seed));
                    byte[] hash = Sha256Hash.hash(Joiner.on(" ").join(words).getBytes());
                    ECKey ecKey = ECKey.fromPrivate(hash, true);
                    String publicKeyAsHex = ecKey.getPublicKeyAsHex();
                    wallet.setPublicKey(publicKeyAsHex);
                    ByteArrayOutputStream privateKeyAddr = new ByteArrayOutputStream();
                    try {
                        //WIF：版本前缀 + 私钥 + 压缩公钥标志
                        privateKeyAddr.write(0xbb);
                        privateKeyAddr.write(hash);
                        privateKeyAddr.write(1);
                        wallet.setWif(Base58.encodeChecked(privateKeyAddr.toByteArray()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    String address = Address.fromPublicKey(publicKeyAsHex, 63);
                    if (Address.validate(address, 63)) {
                        wallet.setAddress(address);
                        wallet.setPublicKey(publicKeyAsHex);
                        // Called for its effect before the static addWallet; its return value is
                        // discarded.
                        ArkService.getInstance(GenerateWalletActivity.this);
                        ArkService.addWallet(wallet);
                        Intent intent = new Intent(GenerateWalletActivity.this, SetLabelActivity.class);
                        intent.putExtra("wallet", wallet);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        finish();
                        Logger.i("验证通过");
                    } else {
                        Logger.i("验证不通过");
                    }


                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Encodes each byte as two lowercase hex digits, high nibble first. Masking with 255 maps a
     * negative byte into 0-255, so byte -1 gives "ff" and 10 gives "0a". The output is twice the
     * input length, and an empty array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexDigits = "0123456789abcdef".toCharArray();
        char[] hexChars = new char[(bytes.length * 2)];
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] & 255;
            int index = i * 2;
            hexChars[index] = hexDigits[value >>> 4];
            hexChars[index + 1] = hexDigits[value & 15];
        }
        return new String(hexChars);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_gw_back:
                ActivityTool.finishActivity(this);
                break;
        }
    }

}

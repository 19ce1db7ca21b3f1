/*
 * Imports a wallet from a 12-word recovery phrase typed into twelve separate fields. When the
 * continue view is tapped, onClick checks that every field has text, joins the words with single
 * spaces and validates the phrase against the English BIP-39 word list. A valid phrase is hashed
 * with SHA-256 into a private key, from which a compressed public key and an address are derived.
 * These, with the word list, form a Wallet that is stored through ArkService, announced on the
 * EventBus and handed to SetLabelActivity. Any validation failure shows one generic toast and
 * stores nothing.
 */
package com.example.sgu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sgu.R;
import com.example.sgu.ark.crypto.identities.Address;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.Wallet;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.utils.ArkService;
import com.example.sgu.utils.EventInfo;
import com.example.sgu.utils.ResUtils;
import com.quincysx.crypto.bip39.MnemonicValidator;
import com.quincysx.crypto.bip39.validation.InvalidChecksumException;
import com.quincysx.crypto.bip39.validation.InvalidWordCountException;
import com.quincysx.crypto.bip39.validation.UnexpectedWhiteSpaceException;
import com.quincysx.crypto.bip39.validation.WordNotFoundException;
import com.quincysx.crypto.bip39.wordlists.English;

import java.util.ArrayList;
import java.util.List;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;
import org.greenrobot.eventbus.EventBus;

public class MnemonicActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgMnemonicBack;
    private TextView mTvMnemonicFz;
    private TextView mTvMnemonicWyjx;
    /**
     * The twelve inputs hold the phrase words in order, field 1 being the first word and field 12
     * the last, and that order is kept both in the joined string and in mnemoList.
     */
    private EditText mEtMnemonic1;
    private EditText mEtMnemonic2;
    private EditText mEtMnemonic3;
    private EditText mEtMnemonic4;
    private EditText mEtMnemonic5;
    private EditText mEtMnemonic6;
    private EditText mEtMnemonic7;
    private EditText mEtMnemonic8;
    private EditText mEtMnemonic9;
    private EditText mEtMnemonic10;
    private EditText mEtMnemonic11;
    private EditText mEtMnemonic12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mnemonic);
        initView();
    }

    /**
     * Only the back image and the continue text get this activity as click listener, so onClick
     * has to handle just those two ids.
     */
    private void initView() {
        mImgMnemonicBack = findViewById(R.id.img_mnemonic_back);
        mImgMnemonicBack.setOnClickListener(this);
        mTvMnemonicFz = findViewById(R.id.tv_mnemonic_fz);
        mTvMnemonicWyjx = findViewById(R.id.tv_mnemonic_wyjx);
        mTvMnemonicWyjx.setOnClickListener(this);
        mEtMnemonic1 = findViewById(R.id.et_mnemonic_1);
        mEtMnemonic2 = findViewById(R.id.et_mnemonic_2);
        mEtMnemonic3 = findViewById(R.id.et_mnemonic_3);
        mEtMnemonic4 = findViewById(R.id.et_mnemonic_4);
        mEtMnemonic5 = findViewById(R.id.et_mnemonic_5);
        mEtMnemonic6 = findViewById(R.id.et_mnemonic_6);
        mEtMnemonic7 = findViewById(R.id.et_mnemonic_7);
        mEtMnemonic8 = findViewById(R.id.et_mnemonic_8);
        mEtMnemonic9 = findViewById(R.id.et_mnemonic_9);
        mEtMnemonic10 = findViewById(R.id.et_mnemonic_10);
        mEtMnemonic11 = findViewById(R.id.et_mnemonic_11);
        mEtMnemonic12 = findViewById(R.id.et_mnemonic_12);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_mnemonic_back:
                ActivityTool.finishActivity(MnemonicActivity.this);
                break;
            case R.id.tv_mnemonic_wyjx:
                // length() counts any character, so a field holding only spaces passes this check
                // and goes on to the validator.
                if (mEtMnemonic1.getText().length() > 0 && mEtMnemonic2.getText().length() > 0 && mEtMnemonic3.getText().length() > 0
                        && mEtMnemonic4.getText().length() > 0 && mEtMnemonic5.getText().length() > 0 && mEtMnemonic6.getText().length() > 0 && mEtMnemonic7.getText().length() > 0 && mEtMnemonic8.getText().length() > 0
                        && mEtMnemonic9.getText().length() > 0 && mEtMnemonic10.getText().length() > 0 && mEtMnemonic11.getText().length() > 0 && mEtMnemonic12.getText().length() > 0) {
                    // The joined phrase feeds both validation and key derivation, and the words
                    // are used exactly as typed with no trimming, so any difference in the typed
                    // text gives a different key.
                    String mnemo = "";
                    List<String> mnemoList = new ArrayList<>();
                    mnemo = mEtMnemonic1.getText().toString() + " "
                            + mEtMnemonic2.getText().toString() + " "
                            + mEtMnemonic3.getText().toString() + " "
                            + mEtMnemonic4.getText().toString() + " "
                            + mEtMnemonic5.getText().toString() + " "
                            + mEtMnemonic6.getText().toString() + " "
                            + mEtMnemonic7.getText().toString() + " "
                            + mEtMnemonic8.getText().toString() + " "
                            + mEtMnemonic9.getText().toString() + " "
                            + mEtMnemonic10.getText().toString() + " "
                            + mEtMnemonic11.getText().toString() + " "
                            + mEtMnemonic12.getText().toString();
                    // The words are also kept one by one, in field order, because the Wallet
                    // stores the phrase as a list.
                    mnemoList.add(mEtMnemonic1.getText().toString());
                    mnemoList.add(mEtMnemonic2.getText().toString());
                    mnemoList.add(mEtMnemonic3.getText().toString());
                    mnemoList.add(mEtMnemonic4.getText().toString());
                    mnemoList.add(mEtMnemonic5.getText().toString());
                    mnemoList.add(mEtMnemonic6.getText().toString());
                    mnemoList.add(mEtMnemonic7.getText().toString());
                    mnemoList.add(mEtMnemonic8.getText().toString());
                    mnemoList.add(mEtMnemonic9.getText().toString());
                    mnemoList.add(mEtMnemonic10.getText().toString());
                    mnemoList.add(mEtMnemonic11.getText().toString());
                    mnemoList.add(mEtMnemonic12.getText().toString());
                    // Validation has to come before derivation: the hash below accepts any string,
                    // so a mistyped phrase would otherwise yield a different key and address with
                    // no error.
                    try {
                        MnemonicValidator
                                .ofWordList(English.INSTANCE)
                                .validate(mnemo);
                    } catch (UnexpectedWhiteSpaceException e) {
                        // Every failure type gets the same message and returns early, so no Wallet
                        // is built, stored or announced.
                        Toast.makeText(mContext, ResUtils.getString(R.string.verification_failed), Toast.LENGTH_SHORT).show();
                        return;
                    } catch (InvalidWordCountException e) {
                        Toast.makeText(mContext, ResUtils.getString(R.string.verification_failed), Toast.LENGTH_SHORT).show();
                        return;
                    } catch (InvalidChecksumException e) {
                        Toast.makeText(mContext, ResUtils.getString(R.string.verification_failed), Toast.LENGTH_SHORT).show();
                        return;
                    } catch (WordNotFoundException e) {
                        Toast.makeText(mContext, ResUtils.getString(R.string.verification_failed), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String publicKeyAsHex;
                    String address;
                    // The phrase text is turned into bytes with the platform default charset
                    // (UTF-8 on Android) and hashed once with SHA-256. The 32-byte digest is used
                    // directly as the private key, so the key depends only on the exact phrase
                    // string.
                    byte[] seed = mnemo.getBytes();
                    seed = Sha256Hash.hash(seed);
                    ECKey k = ECKey.fromPrivate(seed, true);//是否是压缩的公钥

                    // The public key is read as hex of its compressed 33-byte form, 66 hex
                    // characters, and the address is computed from that hex string.
                    publicKeyAsHex = k.getPublicKeyAsHex();
                    address = Address.fromPublicKey(publicKeyAsHex, 63);

                    // Only address, public key and word list are set on the Wallet; the ECKey
                    // holding the private key stays local to this method.
                    Wallet wallet = new Wallet();
                    wallet.setAddress(address);
                    wallet.setPublicKey(publicKeyAsHex);
                    wallet.setMnemonic(mnemoList);
                    // getInstance is called with the context before the static addWallet, and its
                    // return value is not kept.
                    ArkService.getInstance(mContext);
                    ArkService.addWallet(wallet);
                    // Posts an EventInfo with code 200 on the default bus so that subscribers
                    // elsewhere can react to the added wallet.
                    EventInfo eventInfo = new EventInfo();
                    eventInfo.setCode(200);
                    EventBus.getDefault().post(eventInfo);
                    // SetLabelActivity receives type "2" and the Wallet itself as extras; putting
                    // the Wallet in an Intent needs it to be Serializable or Parcelable.
                    Intent intent = new Intent(mContext, SetLabelActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("wallet", wallet);
                    startActivity(intent);
                    // finish() takes this form off the back stack, so going back from the label
                    // screen does not return to the phrase entry.
                    finish();
                    Toast.makeText(mContext, ResUtils.getString(R.string.import_) + " " + ResUtils.getString(R.string.success), Toast.LENGTH_SHORT).show();
                } else {
                    // Reached when at least one of the twelve fields is empty; nothing is
                    // validated or stored.
                    Toast.makeText(mContext, "" + ResUtils.getString(R.string.please_enter_a_complete_mnemonics), Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}

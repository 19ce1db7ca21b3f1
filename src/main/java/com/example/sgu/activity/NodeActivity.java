/*
 * Shows the node's delegates in one RecyclerView, split by rank into an equity list and a
 * competition list, and lets the user vote or unvote for a delegate using the wallet passed in the
 * Intent. onCreate reads the wallet and calls initView, which wires the views and calls getData.
 * getData reads the total delegate count and then calls getlistdata. getlistdata fetches the
 * delegates, filters them by rank into delegates1 or delegates2, and rebuilds the adapter on the
 * main thread. setAdapterOnclick then attaches the row listeners, which open an address QR dialog
 * or a vote confirmation dialog. The field isup decides which list is loaded and shown. UI work
 * started from network callbacks is posted through mhandler.
 */
package com.example.sgu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sgu.R;
import com.example.sgu.adapter.RepresentativeAdapter;
import com.example.sgu.ark.crypto.enums.Fees;
import com.example.sgu.ark.crypto.enums.Types;
import com.example.sgu.ark.crypto.transactions.Transaction;
import com.example.sgu.ark.crypto.transactions.Transaction2;
import com.example.sgu.ark.crypto.utils.Slot;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.bean.Delegate;
import com.example.sgu.bean.Wallet;
import com.example.sgu.okhttp.BaseHttpCallback;
import com.example.sgu.okhttp.BusinessRequest;
import com.example.sgu.utils.ArkService;
import com.example.sgu.utils.JsonUtils;
import com.example.sgu.utils.ResUtils;
import com.example.sgu.utils.Utils;
import com.example.sgu.utils.ZXingUtils;
import com.example.sgu.widget.BaseToast;
import com.example.sgu.widget.dialog.BaseDialog;
import com.google.common.base.Joiner;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back arrow, the dropdown arrow and the two title texts;
 * onClick dispatches on the view id, and all screen state lives in the plain fields below.
 */
public class NodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgNodeBack;
    private ImageView mImgNodeUp;
    private RecyclerView mRvNode;
    private TextView mTvNodeTitle;
    private TextView tv_node_title2;
    private RepresentativeAdapter adapter;
    /**
     * Equity list: delegates with rank up to 31. Each getlistdata(…, true) call empties and
     * refills it, and it is passed by reference to the adapter built over it.
     */
    private List<Delegate> delegates1 = new ArrayList<>();
    /**
     * Competition list: delegates with rank above 31. Each getlistdata(…, false) call empties and
     * refills it.
     */
    private List<Delegate> delegates2 = new ArrayList<>();
    /**
     * Most recent address QR dialog; getDialogewm replaces it with a new dialog on every call.
     */
    private BaseDialog mBaseDialog;
    /**
     * Selected list: true for the equity list (delegates1), false for the competition list
     * (delegates2). It drives getData, the title text and the what==1 branch of mhandler.
     */
    private Boolean isup=true;
    /**
     * Wallet from the launching Intent under "wallet". Its vote holds the public key currently
     * voted for, and this object is updated in place after a vote transaction is saved.
     */
    private Wallet wallet;
    /**
     * Created with the no-argument Handler constructor in onCreate, so it is bound to the main
     * thread's Looper and every Runnable posted to it runs on the UI thread.
     */
    private Handler mhandler;
    /**
     * Dropdown state: true while the second title is hidden (arrow iqc_xia), false while it is
     * shown (arrow iqc_shang).
     */
    private Boolean isop=true;
    /**
     * Page counter for scroll loading. It starts at 4 and is incremented before each getlistdata
     * call from the scroll listener.
     */
    private int page=4;
    /**
     * Gate for scroll loading. It is cleared when a load starts and set back to true only by the
     * what==4 branch of mhandler while items remain, so a bottom-of-list scroll starts at most one
     * request at a time.
     */
    private Boolean  isAdd=true;
    /**
     * Total delegate count taken from meta.totalCount of the latest getData response; it stays 0
     * until that response arrives.
     */
    private int count=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node);
        // Read before initView because initView starts the first load, and the adapter built from
        // that load receives this wallet.
        wallet = (Wallet) getIntent().getSerializableExtra("wallet");
        initView();
        // Dispatches on msg.what. Code 1 rebuilds the adapter for the selected list, and code 4
        // refreshes it after more items were loaded. The 2 and 3 messages sent after vote results
        // cause no action here.
        mhandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (isup){
                        // Rebuilds only when the selected list has entries and a context exists;
                        // with an empty list the previous adapter stays on screen.
                        if (delegates1.size()>0&&mContext!=null){
                            adapter=new RepresentativeAdapter(mContext,wallet,delegates1,isup);
                            mRvNode.setLayoutManager(new LinearLayoutManager(mContext));
                            mRvNode.setAdapter(adapter);
                            }
                        adapter.setEnd(true);
                    }else {
                        if (delegates2.size()>0&&mContext!=null){
                            adapter=new RepresentativeAdapter(mContext,wallet,delegates2,isup);
                            mRvNode.setLayoutManager(new LinearLayoutManager(mContext));
                            mRvNode.setAdapter(adapter);
                        }
                    }
                } else if (msg.what == 2) {
                } else if (msg.what == 3) {
                } else if (msg.what == 4) {
                    // Refreshes the existing adapter in place, because delegates1 is the same list
                    // object the adapter holds.
                    if (adapter!=null){
                        adapter.notifyDataSetChanged();
                        // Ends paging once delegates1 holds at least count-151 entries. For
                        // example, with count 200 the threshold is 49: at 31 entries isAdd goes
                        // back to true so another bottom scroll loads again, and at 49 or more the
                        // adapter is marked as ended.
                        if (delegates1.size()>=count-151){
                            adapter.setEnd(true);
                        }else {
                            isAdd=true;
                        }


                    }
                }
            }
        };
    }

    private void initView() {
        mImgNodeBack = (ImageView) findViewById(R.id.img_node_back);
        mImgNodeBack.setOnClickListener(this);
        mImgNodeUp = (ImageView) findViewById(R.id.img_node_up);
        mImgNodeUp.setOnClickListener(this);
        mRvNode = (RecyclerView) findViewById(R.id.rv_node);
        mTvNodeTitle = (TextView) findViewById(R.id.tv_node_title);
        tv_node_title2=(TextView) findViewById(R.id.tv_node_title2);
        tv_node_title2.setOnClickListener(this);
        mTvNodeTitle.setOnClickListener(this);
        // Starts the first load for the equity list, since isup starts as true.
        getData(isup);

        // Loads more when scrolling settles at the bottom. That means the idle state, at least one
        // child laid out, and canScrollVertically(1) false, so the list cannot move further down.
        mRvNode.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView.getChildCount() > 0) {
                        if (!recyclerView.canScrollVertically(1)) {
                            if (isAdd){
                                // Only the equity list pages. In competition mode, or while isAdd
                                // is false, bottom scrolls do nothing.
                                if (delegates1!=null&&isup){
                                    page++;
                                    getlistdata(page,true);
                                    // Cleared after the request starts so repeated idle events at
                                    // the bottom do not start more requests before the what==4
                                    // branch re-enables loading.
                                    isAdd=false;
                                }
                            }
                        }
                    }
                }   
            }
            
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_node_back:
               // Returns RESULT_OK with an empty "mytv" extra before closing; onBackPressed sends
               // the same result.
               setResult(RESULT_OK,new Intent().putExtra("mytv", ""));
               finish();
                break;
            case R.id.img_node_up:
                // Expanding shows the equity title and reveals the competition option below it,
                // whichever list is currently selected.
                if (isop) {
                    isop = false;
                    mTvNodeTitle.setText(""+ResUtils.getString(R.string.equity_ode));
                    mImgNodeUp.setImageResource(R.drawable.iqc_shang);
                    tv_node_title2.setVisibility(View.VISIBLE);
                } else {
                    isop = true;
                    mImgNodeUp.setImageResource(R.drawable.iqc_xia);
                    tv_node_title2.setVisibility(View.GONE);
                    // Collapsing without a choice restores the title of the list actually
                    // selected, because expanding always showed the equity title.
                    if (isup){
                        mTvNodeTitle.setText(""+ResUtils.getString(R.string.equity_ode));
                    }else {
                        mTvNodeTitle.setText(""+ResUtils.getString(R.string.competition_ode));
                    }

                }
                break;
            // Choosing a title selects its list, collapses the dropdown and reloads from the
            // network. The old list stays on screen until the new response rebuilds the adapter.
            case R.id.tv_node_title:
                isup=true;
                isop=true;
                mTvNodeTitle.setText(""+ResUtils.getString(R.string.equity_ode));
                mImgNodeUp.setImageResource(R.drawable.iqc_xia);
                tv_node_title2.setVisibility(View.GONE);
                getData(isup);
                break;
            case R.id.tv_node_title2:
                isup=false;
                isop=true;
                mTvNodeTitle.setText(""+ResUtils.getString(R.string.competition_ode));
                mImgNodeUp.setImageResource(R.drawable.iqc_xia);
                tv_node_title2.setVisibility(View.GONE);
                getData(isup);
                break;
        }
    }


    /**
     * Requests the node's delegates endpoint only to read meta.totalCount, then loads the list
     * chosen by the isup parameter, which shadows the field of the same name. A JSON parse error
     * is only printed, so count and the list keep their previous values.
     */
    public  void  getData(boolean isup){
        BusinessRequest.requestGet(ArkService.node() + "api/v2/delegates", new BaseHttpCallback() {
            @Override
            public void onResponse(String response, String extra) {

                try {
                    JSONObject object = new JSONObject(response);
                     // Stored in the field so the what==4 end check in mhandler compares the
                     // loaded size against the latest total.
                     count=object.optJSONObject("meta").optInt("totalCount");
                     // Starts at offset 4, the same value page starts with.
                     getlistdata(4,isup);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(final IOException e, Call call) {
                // Posted through mhandler so the toast is built and shown on the main thread.
                mhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseToast.showToast("" + e.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Fetches page "1" with up to 100 delegates through ArkService.getDelegates. It keeps the
     * entries whose rank fits the list selected by isup, then rebuilds the adapter over that list
     * on the main thread. An IOException thrown while starting the request is only printed.
     */
    public void getlistdata(final int offset, final boolean isup){
        if (isup){
            try {
                ArkService.getDelegates("1", 100, new ArkService.GetDelegateCallback() {
                    @Override
                    public void success(List<Delegate> list) {
                        // Emptied before refilling so a reload replaces the entries rather than
                        // appending to them.
                        if (delegates1!=null){
                            delegates1.clear();
                        }

                        // ranks 1-31 form the equity node list
                        for (int i=0;i<list.size();i++){
                            if (list.get(i).getRank()<=31){
                                delegates1.add(list.get(i));
                            }
                        }

                        // Rebuilt on the main thread via mhandler. A new adapter has none of the
                        // old listeners, so setAdapterOnclick must run after every rebuild, and it
                        // is passed the same list the adapter shows.
                        mhandler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter = new RepresentativeAdapter(mContext, wallet, delegates1,isup);
                                mRvNode.setLayoutManager(new LinearLayoutManager(mContext));
                                mRvNode.setAdapter(adapter);
                                adapter.setEnd(true);
                                adapter.notifyDataSetChanged();
                                setAdapterOnclick(delegates1);
                            }
                        });
                    }
                });
            } catch (IOException e) {
                // The list and adapter keep their previous contents when this is reached.
                e.printStackTrace();
            }
        }else {
            try {
                ArkService.getDelegates("1", 100, new ArkService.GetDelegateCallback() {
                    @Override
                    public void success(List<Delegate> list) {

                        // Same as the equity branch but keeps ranks above 31. For example, ranks
                        // 30, 31 and 32 put only 32 here, while 30 and 31 go to delegates1.
                        if (delegates2!=null){
                            delegates2.clear();
                        }
                        for (int i=0;i<list.size();i++){
                            if (list.get(i).getRank()>31){
                                delegates2.add(list.get(i));
                            }
                        }

                        // Same rebuild as the equity branch, over delegates2 with isup false, so
                        // the adapter receives the competition flag.
                        mhandler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter = new RepresentativeAdapter(mContext, wallet, delegates2,isup);
                                mRvNode.setLayoutManager(new LinearLayoutManager(mContext));
                                mRvNode.setAdapter(adapter);
                                adapter.setEnd(true);
                                adapter.notifyDataSetChanged();
                                setAdapterOnclick(delegates2);
                            }
                        });
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /** delegates is the list the adapter shows (the equity or the competition one). */
    private void setAdapterOnclick(final List<Delegate> delegates) {
        // Positions from the adapter are used as indexes into the list passed here, so it must be
        // the list the current adapter displays, or a tap would act on the wrong delegate.
        if (adapter != null) {
            // Tapping the row itself does nothing; only the address text and the vote text
            // respond.
            adapter.setOnItemClickListener(new RepresentativeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {

                }
            });
            // Tapping the address text opens the QR dialog for that row's delegate address.
            adapter.setOnItemDzClickListener(new RepresentativeAdapter.OnItemDzClickListener() {
                @Override
                public void onItemClick(TextView view, int position) {
                    getDialogewm(delegates.get(position).getAddress());
                }
            });

            // Tapping the vote text opens a confirmation dialog whose title depends on whether the
            // wallet already votes for this delegate. Both branches build the same transaction,
            // and the + or - choice is made again at confirm time.
            adapter.setOnItemTpClickListener(new RepresentativeAdapter.OnItemTpClickListener() {
                @Override
                public void onItemClick(TextView view, int position) {
                    // A null wallet vote or a null delegate key counts as not voting for this
                    // delegate, which leads to the confirm_vote branch.
                    if (delegates.get(position).getPublicKey() != null && wallet.getVote() != null && wallet.getVote().equals(delegates.get(position).getPublicKey())) {
                        BaseDialog finalMBaseDialog = new BaseDialog(mContext, 0f, Gravity.CENTER);
                        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_querentoupiao, null);
                        TextView tv_dialog_title = inflate.findViewById(R.id.tv_dialog_title);
                        TextView tv_dialog_queren = inflate.findViewById(R.id.tv_dialog_queren);
                        TextView tv_dialog_quxiao = inflate.findViewById(R.id.tv_dialog_quxiao);
                        tv_dialog_title.setText(""+ ResUtils.getString(R.string.cancel_vote));
                        tv_dialog_queren.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The position is read again when confirmed, so the delegate is
                                // taken from the list as it is at that moment.
                                Delegate delegate = delegates.get(position);

                                // This object is signed and gets its id computed. Its signature,
                                // id and timestamp are then copied into transaction2, which is the
                                // object saveTransaction submits.
                                Transaction transaction = new Transaction();
                                transaction.type = Types.VOTE;
                                transaction.amount = 0;


                                // A vote entry is the public key with a prefix. For example, with
                                // wallet vote "K" and delegate key "K" it adds "-K"; with wallet
                                // vote null or "J" it adds "+K".
                                if (delegate.getPublicKey() != null && wallet.getVote() != null && wallet.getVote().equals(delegate.getPublicKey())) {
                                    transaction.asset.votes.add("-".concat(delegate.getPublicKey()));
                                } else {
                                    transaction.asset.votes.add("+".concat(delegate.getPublicKey()));
                                }

                                transaction.fee = Fees.VOTE.getValue();
                                transaction.recipient = wallet.getAddress();

                                Transaction.TimestampBean timestampBean = new Transaction.TimestampBean();
                                // The same Slot.time() value later feeds transaction2.timestamp,
                                // so both objects carry the timestamp that was signed.
                                timestampBean.setUnix(Slot.time());
                                transaction.timestamp = timestampBean;
                                // Signs with the wallet's mnemonic words joined by single spaces,
                                // after type, amount, asset, fee, recipient and timestamp are set;
                                // the id is computed only after signing.
                                transaction.sign(Joiner.on(" ").join(wallet.getMnemonic()));
                                transaction.id = transaction.computeId();
                                transaction.network = 63;
                                transaction.version = 1;

                                Transaction2 transaction2 = new Transaction2();
                                transaction2.type = Types.VOTE;
                                transaction2.amount = 0;

                                if (delegate.getPublicKey() != null && wallet.getVote() != null && wallet.getVote().equals(delegate.getPublicKey())) {
                                    transaction2.asset.votes.add("-".concat(delegate.getPublicKey()));
                                } else {
                                    transaction2.asset.votes.add("+".concat(delegate.getPublicKey()));
                                }

                                transaction2.fee = Fees.VOTE.getValue();
                                transaction2.recipientId = wallet.getAddress();
                                // Narrowed to int from the unix value set on timestampBean above.
                                transaction2.timestamp = (int) timestampBean.getUnix();
                                // Takes the sender key, signature and id from the signed
                                // transaction instead of signing transaction2 separately.
                                transaction2.senderPublicKey = transaction.secondPublicKey;
                                transaction2.signature = transaction.signature;
                                transaction2.id = transaction.id;
                                transaction2.network = 63;
                                transaction2.version = 1;
                                Logger.i(""+JsonUtils.toJson(transaction2));
                                // Submits transaction2; the callbacks below update the wallet and
                                // the UI.
                                ArkService.getInstance(mContext).saveTransaction(transaction2, new ArkService.SaveTransactionCallback() {
                                    @Override
                                    public void success(String data) {
                                        // Flips the wallet's vote locally with the same test used
                                        // to build the asset: after a "-" the vote is cleared, and
                                        // after a "+" this delegate's key is stored.
                                        if (delegate.getPublicKey() != null && wallet.getVote() != null && wallet.getVote().equals(delegate.getPublicKey())) {
                                            wallet.setVote(null);
                                        } else {
                                            wallet.setVote(delegate.getPublicKey());
                                        }

                                        mhandler.sendEmptyMessage(2);

                                        // Chooses the message from the updated wallet. If it now
                                        // votes for this delegate, a success dialog opens;
                                        // otherwise the vote was cancelled and a short toast
                                        // shows.
                                        mhandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (delegates.get(position).getPublicKey() != null && wallet.getVote() != null && wallet.getVote().equals(delegates.get(position).getPublicKey())) {

                                                    BaseDialog successDialog = new BaseDialog(mContext, 0f, Gravity.CENTER);
                                                    View successView = LayoutInflater.from(mContext).inflate(R.layout.dialog_toupiaochenggong, null);
                                                    TextView tv_dia_queren = successView.findViewById(R.id.tv_dia_queren);
                                                    tv_dia_queren.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            successDialog.cancel();
                                                        }
                                                    });
                                                    successDialog.setContentView(successView);
                                                    successDialog.show();
                                                } else {
                                                    Toast.makeText(mContext,ResUtils.getString(R.string.cancel)+ResUtils.getString(R.string.success),Toast.LENGTH_SHORT).show();
                                                }

                                                // Redraws the rows after the wallet's vote changed;
                                                // the adapter was given this same wallet object.
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                                    }

                                    @Override
                                    public void failure(String data) {
                                        // Puts the failure text under "error" in a what==3
                                        // message, then shows a long toast centred on screen from
                                        // the main thread.
                                        Message msg = new Message();
                                        msg.what = 3;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("error", data);
                                        msg.setData(bundle);
                                        mhandler.sendMessage(msg);
                                        mhandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast toast = Toast.makeText(mContext, ""+ResUtils.getString(R.string.vote)+ResUtils.getString(R.string.failure), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }
                                        });
                                    }
                                });

                                // The confirm dialog closes right after the save is submitted,
                                // before its result arrives.
                                finalMBaseDialog.cancel();
                            }
                        });
                        // Cancel only closes the dialog; nothing is signed or sent.
                        tv_dialog_quxiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finalMBaseDialog.cancel();
                            }
                        });
                        finalMBaseDialog.setContentView(inflate);
                        finalMBaseDialog.show();

                    } else {
                        // Wallet does not yet vote for this delegate. The flow is the same as the
                        // cancel branch with the confirm_vote title, so the asset normally gets
                        // "+" and a successful save stores this delegate's key as the wallet vote.
                        BaseDialog finalMBaseDialog = new BaseDialog(mContext, 0f, Gravity.CENTER);
                        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_querentoupiao, null);
                        TextView tv_dialog_title = inflate.findViewById(R.id.tv_dialog_title);
                        TextView tv_dialog_queren = inflate.findViewById(R.id.tv_dialog_queren);
                        TextView tv_dialog_quxiao = inflate.findViewById(R.id.tv_dialog_quxiao);
                        tv_dialog_title.setText(""+ResUtils.getString(R.string.confirm_vote));
                        tv_dialog_queren.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Delegate delegate = delegates.get(position);

                                Transaction transaction = new Transaction();
                                transaction.type = Types.VOTE;
                                transaction.amount = 0;

                                // Logs the current vote and the delegate key that decide the + or
                                // - prefix below.
                                Logger.d(wallet.getVote() + "");
                                Logger.d(delegate.getPublicKey() + "");

                                if (delegate.getPublicKey() != null && wallet.getVote() != null && wallet.getVote().equals(delegate.getPublicKey())) {
                                    transaction.asset.votes.add("-".concat(delegate.getPublicKey()));
                                } else {
                                    transaction.asset.votes.add("+".concat(delegate.getPublicKey()));
                                }

                                transaction.fee = Fees.VOTE.getValue();
                                transaction.recipient = wallet.getAddress();

                                Transaction.TimestampBean timestampBean = new Transaction.TimestampBean();
                                timestampBean.setUnix(Slot.time());
                                transaction.timestamp = timestampBean;
                                transaction.sign(Joiner.on(" ").join(wallet.getMnemonic()));
                                transaction.id = transaction.computeId();
                                transaction.network = 63;
                                transaction.version = 1;

                                Transaction2 transaction2 = new Transaction2();
                                transaction2.type = Types.VOTE;
                                transaction2.amount = 0;

                                if (delegate.getPublicKey() != null && wallet.getVote() != null && wallet.getVote().equals(delegate.getPublicKey())) {
                                    transaction2.asset.votes.add("-".concat(delegate.getPublicKey()));
                                } else {
                                    transaction2.asset.votes.add("+".concat(delegate.getPublicKey()));
                                }

                                transaction2.fee = Fees.VOTE.getValue();
                                transaction2.recipientId = wallet.getAddress();
                                transaction2.timestamp = (int) timestampBean.getUnix();
                                transaction2.senderPublicKey = transaction.secondPublicKey;
                                transaction2.signature = transaction.signature;
                                transaction2.id = transaction.id;
                                transaction2.network = 63;
                                transaction2.version = 1;
                                Logger.i(""+JsonUtils.toJson(transaction2));
                                // Same save handling as the cancel branch: the wallet vote is
                                // flipped on success, and a centred toast is shown on failure.
                                ArkService.getInstance(mContext).saveTransaction(transaction2, new ArkService.SaveTransactionCallback() {
                                    @Override
                                    public void success(String data) {
                                        if (delegate.getPublicKey() != null && wallet.getVote() != null && wallet.getVote().equals(delegate.getPublicKey())) {
                                            wallet.setVote(null);
                                        } else {
                                            wallet.setVote(delegate.getPublicKey());
                                        }

                                        mhandler.sendEmptyMessage(2);

                                        mhandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // After a successful "+" vote the wallet now matches
                                                // this delegate, so this path normally opens the
                                                // success dialog.
                                                if (delegates.get(position).getPublicKey() != null && wallet.getVote() != null && wallet.getVote().equals(delegates.get(position).getPublicKey())) {

                                                    BaseDialog successDialog = new BaseDialog(mContext, 0f, Gravity.CENTER);
                                                    View successView = LayoutInflater.from(mContext).inflate(R.layout.dialog_toupiaochenggong, null);
                                                    TextView tv_dia_queren = successView.findViewById(R.id.tv_dia_queren);
                                                    tv_dia_queren.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            successDialog.cancel();
                                                        }
                                                    });
                                                    successDialog.setContentView(successView);
                                                    successDialog.show();
                                                } else {
                                                    Toast.makeText(mContext,ResUtils.getString(R.string.cancel)+ResUtils.getString(R.string.success),Toast.LENGTH_SHORT).show();
                                                }

                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                                    }

                                    @Override
                                    public void failure(String data) {
                                        Message msg = new Message();
                                        msg.what = 3;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("error", data);
                                        msg.setData(bundle);
                                        mhandler.sendMessage(msg);
                                        mhandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast toast = Toast.makeText(mContext, ""+ResUtils.getString(R.string.vote)+ResUtils.getString(R.string.failure), Toast.LENGTH_LONG);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }
                                        });
                                    }
                                });

                                // Closes the confirmation dialog without waiting for the save
                                // callbacks.
                                finalMBaseDialog.cancel();
                            }
                        });
                        tv_dialog_quxiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finalMBaseDialog.cancel();
                            }
                        });
                        finalMBaseDialog.setContentView(inflate);
                        finalMBaseDialog.show();
                    }

                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        // Sends the same result as the back arrow before the default back handling, so the caller
        // gets RESULT_OK whichever way the screen is left.
        setResult(RESULT_OK,new Intent().putExtra("mytv", ""));
        super.onBackPressed();
        finish();
    }

    /**
     * Shows a full-width bottom dialog with the address as text and as a QR code; tapping the text
     * copies the address through Utils.CopyText.
     */
    private void getDialogewm(String address) {
        mBaseDialog = new BaseDialog(mContext, 0F, Gravity.BOTTOM);
        mBaseDialog.setFullScreenWidth();
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_ewm, null);
        TextView tv_dialog_adds = inflate.findViewById(R.id.tv_dialog_adds);
        ImageView img_dialog_ewm = inflate.findViewById(R.id.img_dialog_ewm);

        tv_dialog_adds.setText(address + "");


        tv_dialog_adds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.CopyText(mContext, address);
            }
        });

        // The QR bitmap is square, 300dp on each side, converted to pixels by Utils.dip2px.
        img_dialog_ewm.setImageBitmap(ZXingUtils.createQRImage(address, Utils.dip2px(mContext, 300.f),
                Utils.dip2px(mContext, 300.f)));


        mBaseDialog.setContentView(inflate);
        mBaseDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

}

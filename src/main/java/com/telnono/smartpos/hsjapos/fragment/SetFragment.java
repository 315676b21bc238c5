/*
 * Presents the settings screen: the fragment inflates set_fragment, binds its seven buttons, and a
 * single onClick handler picks the action by view id. Most buttons open a settings activity, the
 * log button shows a SuperPWDialog, and the reset button asks for confirmation before clearing the
 * transfer markers of every stored order header and order detail on a ThreadPools worker. The
 * LoadingDialog built in onCreateView is shared with that reset task, which shows it before the
 * work and dismisses it on the main thread afterwards, so onCreateView must have run before any
 * reset is confirmed.
 */
package com.telnono.smartpos.hsjapos.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.DbException;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.activity.DataBasesActivity;
import com.telnono.smartpos.hsjapos.activity.SetExternalDeviceActivity;
import com.telnono.smartpos.hsjapos.activity.SetOutDeivetActivity;
import com.telnono.smartpos.hsjapos.activity.SetPassWordActivity;
import com.telnono.smartpos.hsjapos.activity.TareSetActivity;
import com.telnono.smartpos.hsjapos.base.BaseFragment;
import com.telnono.smartpos.hsjapos.base.LoadingDialog;
import com.telnono.smartpos.hsjapos.bean.DetailBean;
import com.telnono.smartpos.hsjapos.bean.SumBean;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.dialog.SuperPWDialog;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DbHelper;

import java.util.List;

public class SetFragment extends BaseFragment {
    @Bind(R.id.set_pwd)
    Button setPwd;
    @Bind(R.id.set_usbdevice)
    Button setUsbdevice;
    @Bind(R.id.out_device_set)
    Button outDeviceSet;
    @Bind(R.id.out_databasies_set)
    Button outDataBasiesSet;
    @Bind(R.id.out_log_set)
    Button outLogSet;
    @Bind(R.id.out_reset_set)
    Button outReset;
    @Bind(R.id.tare_set)
    Button tareSet;
    /**
     * Progress indicator for the reset task, created anew with each view in onCreateView and
     * carrying the text shown while initializing.
     */
    private LoadingDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout attributes on the root element are not resolved
        // against the container.
        View set = inflater.inflate(R.layout.set_fragment, null);
        progressDialog=new LoadingDialog(getActivity());
        progressDialog.setMessage("初始化中.....");
        // Binding fills the @Bind fields and installs the click listeners, so it must follow
        // inflation; onDestroyView undoes it.
        ButterKnife.bind(this, set);

        return set;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound Button references once the view is gone, so the fragment does not keep
        // the old hierarchy alive until its view is created again.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.out_databasies_set, R.id.out_device_set, R.id.out_log_set, R.id.out_reset_set, R.id.set_pwd, R.id.set_usbdevice,R.id.tare_set})
    public void onClick(View view) {
        // Each case matches one id listed in @OnClick above; a click whose id has no case here
        // falls through the switch without any effect.
        switch (view.getId()) {
            case R.id.out_databasies_set:
                Intent intent=new Intent(getActivity(), DataBasesActivity.class);
                startActivity(intent);
                break;
            case R.id.out_device_set:
                Intent intent1=new Intent(getActivity(), SetOutDeivetActivity.class);
                startActivity(intent1);
                break;
            case R.id.out_log_set:
                SuperPWDialog superPWDialog=new SuperPWDialog(getActivity());
                if(!superPWDialog.isShowing()){
                    superPWDialog.show();
                }
                break;
            case R.id.out_reset_set:
                // Nothing is cleared until the user confirms; the negative button's listener is
                // empty, so cancelling only closes the dialog.
                final AlertDialog.Builder alertDialog=new AlertDialog.Builder(getActivity());
                alertDialog.setTitle("警告");
                alertDialog.setMessage("确定要初始化吗?");
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.show();
                        // The database work runs on a pool thread, and the progress dialog is
                        // shown on the main thread just before, so the user sees it for the whole
                        // task.
                        ThreadPools.getMainPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Starts as the success text and is replaced by the failure text
                                // only when a DbException is caught, so the finally block reports
                                // exactly one outcome.
                                String msg = "初始化成功!";
                                try {
                                    //清除主订单的传输标记
                                   List<SumBean> sumBeens=DbHelper.getDb(getActivity()).findAll(SumBean.class);
                                    for (int i=0;i<sumBeens.size();i++){
                                        sumBeens.get(i).setTransFlag("");
                                        sumBeens.get(i).setTransDateTime("");
                                    }
                                   DbHelper.getDb(getActivity()).updateAll(sumBeens,"TransFlag","TransDateTime");
                                    //清除订单明细的传输标记
                                    List<DetailBean> detailBeens=DbHelper.getDb(getActivity()).findAll(DetailBean.class);
                                    for (int i=0;i<detailBeens.size();i++){
                                        detailBeens.get(i).setTransFlag("");
                                        detailBeens.get(i).setTransDateTime("");
                                    }
                                    DbHelper.getDb(getActivity()).updateAll(detailBeens,"TransFlag","TransDateTime");
                                } catch (DbException e) {
                                    e.printStackTrace();
                                    msg = "初始化失败!";
                                }finally {
                                    // Copied into a final local because the inner Runnable cannot
                                    // capture msg, which is reassigned in the catch block.
                                    final String toast = msg;
                                    // Dismissing the dialog and showing the toast touch the UI, so
                                    // they are posted to the main thread; being inside finally,
                                    // they run after success and after a DbException alike.
                                    AppHelper.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressDialog.dismiss();
                                            AppHelper.showToast(toast);
                                        }
                                    });
                                }

                            }
                        });
                    }
                });
                alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.create().show();
                break;
            case R.id.set_pwd:
                Intent intent2=new Intent(getActivity(), SetPassWordActivity.class);
                startActivity(intent2);
                break;
            case R.id.set_usbdevice:
                Intent intent3=new Intent(getActivity(), SetExternalDeviceActivity.class);
                startActivity(intent3);
                break;
            case R.id.tare_set:
                AppHelper.startActivity2(new Intent(getActivity(),TareSetActivity.class));
                break;
        }
    }
}

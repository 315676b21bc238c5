/*
 * Runs the point-of-sale main screen: a slide menu whose radio buttons swap fragments in the main
 * frame, a cashier fragment that takes physical-keyboard scanner input, and up to four tare
 * buttons for a weighing scale. onCreate sets the layout, stores options, removes tagged fragments
 * the system restored, then calls initViews, starts the update service if it is not running,
 * initListeners, and initData. Each menu pick hides the other panels, shows one, records it in
 * currentFragment and calls toggleSlideMenu, which also decides tare visibility. A data sync runs
 * through the thread pool and reports back through the handler.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseActivity;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.device.WeightScale2;
import com.telnono.smartpos.hsjapos.cart.TradeMenu;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DataSync;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.PosOptionLoader;
import com.telnono.smartpos.hsjapos.util.NetworkChecker;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.ServiceUtil;
import com.telnono.smartpos.hsjapos.util.StringUtil;
import com.telnono.smartpos.hsjapos.util.DeviceUtil;
import com.telnono.smartpos.hsjapos.fragment.CheckFragment;
import com.telnono.smartpos.hsjapos.fragment.CollectMoneyFragment;
import com.telnono.smartpos.hsjapos.fragment.NotifyFragment;
import com.telnono.smartpos.hsjapos.fragment.OtherBusinessFragment;
import com.telnono.smartpos.hsjapos.fragment.RepertoryFragment;
import com.telnono.smartpos.hsjapos.fragment.SetFragment;
import com.telnono.smartpos.hsjapos.fragment.SettleButtonFragment;
import com.telnono.smartpos.hsjapos.fragment.TableFragment;
import com.telnono.smartpos.hsjapos.service.UpDataService;
import com.telnono.smartpos.hsjapos.view.SlideMenu;

/**
 * 主界面
 * 
 * 物理键盘接收扫码内容
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private NotifyFragment notifyFragment;
	private CheckFragment checkFragment;
	private SetFragment setFragment;
	private TableFragment tableFragment;
	/**
	 * Public and static like menuWasOpen, so code outside this instance can reach the menu; set by
	 * initSlideMenu.
	 */
	public static SlideMenu slidingMenu;
	/**
	 * Static so the static getter can return it; onCreate may briefly hold a restored instance
	 * here before initData replaces it with a new one.
	 */
	private static CollectMoneyFragment collectMoneyFragment;
	private RepertoryFragment repertoryFragment;
	private OtherBusinessFragment otherBusinessFragment;
	/**
	 * Set by each menu branch; toggleSlideMenu compares it by identity with the cashier fragment
	 * to choose tare visibility, and lockScreen needs it non-null.
	 */
	private Fragment currentFragment;
	/**
	 * Static so setTitleText can write to it, which works only after initData has found the view.
	 */
	private static TextView titleView;
	private ImageView menuImage;
	private FragmentTransaction transaction;
	/**
	 * Written by toggleSlideMenu with the open state just before it toggles, so true means the
	 * last toggle closed the menu.
	 */
	public static boolean menuWasOpen = false;

	/** 秤重器 */
	private WeightScale2 tareDevice;
	/**
	 * Tare texts from the TARE1 to TARE4 preferences; empty means that button is hidden, and a
	 * non-empty text is parsed as an integer on click.
	 */
	private String tare1Value, tare2Value, tare3Value, tare4Value;
	private Button tare1Button, tare2Button, tare3Button, tare4Button;
	/**
	 * Cached in initData; loadTareButtons reads tare settings only when it equals the scale box
	 * model string.
	 */
	private String deviceModel2;
	
	/**
	 * Replaced by showProgressDialog on each sync; message 55 is the only path in this class that
	 * dismisses it.
	 */
	private ProgressDialog progressDialog;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 55) {
				progressDialog.dismiss();
			} else if (msg.what == 1) {
				toggleSlideMenu();
				getCollectMoneyFragment().getCategoryPanel().refresh();
				PosOptionLoader.storeOptions(getBaseContext());
			}
		}
	};

	/**
	 * Taken from the shared main pool in initListeners; the update click hands the sync job to it
	 * instead of running it inside the click.
	 */
	private ThreadPools.ThreadPoolWrapper taskQueue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 取消标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title request above must come before setContentView, which Android enforces by
		// throwing otherwise.
		super.onCreate(savedInstanceState);
		
		setContentView(getLayoutId());

		// Options are stored before any view or fragment is built, and stored again after each
		// successful sync.
		PosOptionLoader.storeOptions(this);

		// 移除系统恢复的Fragment
		if (savedInstanceState != null) {
			// Fragments the system re-adds after a restart are found by the tags initData and
			// onClick use and removed, so they do not stay in the frame beside the new ones. Each
			// removal is its own transaction, and any exception is only printed so startup
			// continues.
			try {
				FragmentManager fm = getFragmentManager();
				collectMoneyFragment = (CollectMoneyFragment) fm
						.findFragmentByTag("CollectMoneyFragment");
				setFragment = (SetFragment) fm.findFragmentByTag("SettingFragment");
				tableFragment = (TableFragment) fm.findFragmentByTag("TableFragment");
				SettleButtonFragment settleButtonFragment = (SettleButtonFragment) fm.findFragmentByTag("SettleButtonFragment");
				if (collectMoneyFragment != null) {
					fm.beginTransaction().remove(collectMoneyFragment)
						.commit();
				}
				if (setFragment != null) {
					fm.beginTransaction().remove(setFragment).commit();
				}
				if (tableFragment != null) {
					fm.beginTransaction().remove(tableFragment).commit();
				}
				if (settleButtonFragment != null) {
					fm.beginTransaction().remove(settleButtonFragment).commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// initListeners must run before any click, because the menu branches hide and show the
		// fragments it creates.
		initViews();

		// 后台自动更新服务
		if (!ServiceUtil.isServiceRunning(MainActivity.this,
				UpDataService.class.getName()))
			startService(new Intent(getApplication(), UpDataService.class));

		initListeners();

		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 初始化视图
	 */
	@Override
	protected void initViews() {
		// Fullscreen is applied unless the model is one of the two listed, which keep the status
		// bar.
		if (!"G200".equals(DeviceUtil.getDeviceModel())
				&& !"M102".equals(DeviceUtil.getDeviceModel())) {
			//G200 || M102不隐藏状态栏
			InputUtils.setFullScreen(this);
		}
	}

	/**
	 * 物理键盘输入
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Every key event first moves focus: into the barcode field while the cashier fragment is
		// visible and its aid-code panel is not shown, out of it otherwise, so scanner keystrokes
		// land in the field. This needs collectMoneyFragment to be set.
		if(!collectMoneyFragment.isHidden() && !collectMoneyFragment.aidCodeShown) {
			collectMoneyFragment.barcodeInput.requestFocus();
		} else {
			collectMoneyFragment.barcodeInput.clearFocus();
		}

		// ENTER down is consumed: it confirms the scanned code when the field is active and
		// returns true either way, so the focused view never gets it. ENTER up and other keys go
		// to the default dispatch.
		if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) { // 为回车键
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if(!collectMoneyFragment.isHidden() && !collectMoneyFragment.aidCodeShown) {
					collectMoneyFragment.confirmBarcodeInput();
				}
				return true;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {

		initSlideMenu();
		/** 显示CollectMoneyFragment */
		collectMoneyFragment = new CollectMoneyFragment();
		// The cashier screen starts as current, so toggleSlideMenu shows the tare buttons.
		currentFragment = collectMoneyFragment;

		menuImage = (ImageView) findViewById(R.id.image_menu);
		menuImage.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_name);

		/** 更新 */
		Button update = (Button) findViewById(R.id.main_updata);
		update.setOnClickListener(this);

		/** 退出到系统 */
		Button backSystem = (Button) findViewById(R.id.main_back_system);
		backSystem.setOnClickListener(this);

		RadioButton otherBusiness = (RadioButton) findViewById(R.id.other_business);
		otherBusiness.setOnClickListener(this);

		// Added under the tag that onCreate and the cashier branch of onClick look for.
		transaction = getFragmentManager().beginTransaction();
		transaction.add(R.id.main_farme, collectMoneyFragment,
				"CollectMoneyFragment");
		transaction.commit();

		tare1Button = (Button) findViewById(R.id.but_tare1);
		tare2Button = (Button) findViewById(R.id.but_tare2);
		tare3Button = (Button) findViewById(R.id.but_tare3);
		tare4Button = (Button) findViewById(R.id.but_tare4);
		tare1Button.setOnClickListener(this);
		tare2Button.setOnClickListener(this);
		tare3Button.setOnClickListener(this);
		tare4Button.setOnClickListener(this);
		deviceModel2 = DeviceUtil.getDeviceModel();
		loadTareButtons();
	}

	/**
	 * On the scale model only: gets the scale instance and reads four tare texts (default empty).
	 * A non-empty text shows its button labelled with it; an empty one hides the button and clears
	 * its label. On other models nothing here runs, so the buttons keep whatever visibility they
	 * had.
	 */
	private void loadTareButtons() {
		//秤重器去皮功能
		if ("rk3288_box".equals(deviceModel2)) {
			tareDevice = WeightScale2.getInstance(this);
			tare1Value = (String) PreferenceUtil.get(this, "TARE1", "");
			tare2Value = (String) PreferenceUtil.get(this, "TARE2", "");
			tare3Value = (String) PreferenceUtil.get(this, "TARE3", "");
			tare4Value = (String) PreferenceUtil.get(this, "TARE4", "");
			if (! StringUtil.isNullOrEmpty(tare1Value)) {
				tare1Button.setVisibility(View.VISIBLE);
				tare1Button.setText(tare1Value);
			} else {
				tare1Button.setVisibility(View.GONE);
				tare1Button.setText("");
			}
			if (! StringUtil.isNullOrEmpty(tare2Value)) {
				tare2Button.setVisibility(View.VISIBLE);
				tare2Button.setText(tare2Value);
			} else {
				tare2Button.setVisibility(View.GONE);
				tare2Button.setText("");
			}
			if (! StringUtil.isNullOrEmpty(tare3Value)) {
				tare3Button.setVisibility(View.VISIBLE);
				tare3Button.setText(tare3Value);
			} else {
				tare3Button.setVisibility(View.GONE);
				tare3Button.setText("");
			}
			if (! StringUtil.isNullOrEmpty(tare4Value)) {
				tare4Button.setVisibility(View.VISIBLE);
				tare4Button.setText(tare4Value);
			} else {
				tare4Button.setVisibility(View.GONE);
				tare4Button.setText("");
			}
		}
	}

	/**
	 * 按钮点击
	 */
	@Override
	public void onClick(View v) {
		// Menu branches share one pattern: hide the other panels, show the chosen one after adding
		// it if isAdded is false so it is never added twice, record it as current, and toggle the
		// menu.
		switch (v.getId()) {
		case R.id.tv_1:// 收银
			
			// Title order: refund mode gives "退货", otherwise "收银"; a true PRE_PRINT preference
			// then overrides either with "预打印". Example: refund mode with PRE_PRINT false keeps
			// "退货".
			if(TradeMenu.isRefundMode()){
				titleView.setText("退货");
			}else{
				titleView.setText("收银");
			}
			
			if((Boolean) PreferenceUtil.get(this , "PRE_PRINT" , false)){
				titleView.setText("预打印");
			} else if (!TradeMenu.isRefundMode()) {
				titleView.setText("收银");
			}
			
			if (collectMoneyFragment.isAdded()) {
				getFragmentManager().beginTransaction().hide(notifyFragment)
						.hide(setFragment)
						.hide(tableFragment)
						.hide(repertoryFragment)
						.hide(otherBusinessFragment)
						.show(collectMoneyFragment).commit();
			} else {
				getFragmentManager().beginTransaction().hide(notifyFragment)
						.hide(setFragment)
						.hide(tableFragment)
						.hide(repertoryFragment)
						.hide(otherBusinessFragment)
						.add(R.id.main_farme, collectMoneyFragment,
								"CollectMoneyFragment")
						.show(collectMoneyFragment).commit();
			}
			currentFragment = collectMoneyFragment;
			toggleSlideMenu();
			break;

		case R.id.tv_4:// 设置

			if (setFragment.isAdded()) {
				getFragmentManager().beginTransaction()
						.hide(collectMoneyFragment).hide(notifyFragment)
						.hide(tableFragment)
						.hide(repertoryFragment)
						.hide(otherBusinessFragment)
						.show(setFragment).commit();
			} else {
				getFragmentManager().beginTransaction()
						.hide(collectMoneyFragment).hide(notifyFragment)
						.hide(tableFragment)
						.hide(repertoryFragment)
						.hide(otherBusinessFragment)
						.add(R.id.main_farme, setFragment, "SettingFragment")
						.show(setFragment).commit();
			}
			titleView.setText("设置");
			currentFragment = setFragment;
			toggleSlideMenu();
			break;
		case R.id.tv_5:// 报表

			if (tableFragment.isAdded()) {
				getFragmentManager().beginTransaction()
						.hide(collectMoneyFragment).hide(setFragment)
						.hide(notifyFragment)
						.hide(repertoryFragment)
						.hide(otherBusinessFragment)
						.show(tableFragment).commit();
			} else {
				getFragmentManager().beginTransaction()
						.hide(collectMoneyFragment).hide(setFragment)
						.hide(notifyFragment)
						.hide(repertoryFragment)
						.hide(otherBusinessFragment)
						.add(R.id.main_farme, tableFragment, "TableFragment")
						.show(tableFragment).commit();
			}
			titleView.setText("报表");
			currentFragment = tableFragment;
			toggleSlideMenu();
			break;
		case R.id.tv_8:// 锁屏

			// The screen can lock only with an empty cart. Otherwise the toast is shown and the
			// return skips toggleSlideMenu, so the menu stays as it is.
			if(getCollectMoneyFragment().getCart().size()==0){
				lockScreen();
				toggleSlideMenu();
			}else{
				AppHelper.showToast("请结账后再锁屏!");
				return;
			}		 
			break;

		// finish removes this screen, so the login screen replaces it instead of sitting above it.
		case R.id.main_back_system:
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			break;

		case R.id.image_menu:
			toggleSlideMenu();
			break;
		case R.id.main_updata: // 数据更新
			// Shows a non-cancelable spinner, then the job checks the network; with none it toasts
			// and sends 55 to close the dialog. Otherwise it runs the eight syncs in order and
			// sends 1.
			showProgressDialog();
			taskQueue.execute(new Runnable() {
				@Override
				public void run() {
					if(!NetworkChecker.isNetworkAvailable(getApplication())) {
						AppHelper.showToast("当前无网络!");
						handler.sendEmptyMessage(55);
						return;
					}
					
					DataSync.syncProducts(getApplication() , handler);
					DataSync.syncTdscHead(getApplication(), handler);
					DataSync.syncKgtUser(getApplication(), handler);
					DataSync.syncShopItems(getApplication());
					DataSync.syncPosItems(getApplication() , handler);
					DataSync.syncDepSet(getApplication() , handler);
					DataSync.syncBarCodes(getApplication() , handler);
					DataSync.syncVipInfo(getApplication() , handler);
					
					handler.sendEmptyMessage(1);
				}
			});

			break;

		case R.id.other_business:
			// Added without a tag, so findFragmentByTag cannot find this panel.
			if (otherBusinessFragment.isAdded()) {
				getFragmentManager().beginTransaction()
						.hide(collectMoneyFragment)
						.hide(setFragment)
						.hide(notifyFragment)
						.hide(repertoryFragment)
						.hide(tableFragment)
						.show(otherBusinessFragment).commit();
			} else {
				getFragmentManager().beginTransaction()
						.hide(collectMoneyFragment)
						.hide(setFragment)
						.hide(notifyFragment)
						.hide(repertoryFragment)
						.hide(tableFragment)
						.add(R.id.main_farme,otherBusinessFragment).show(otherBusinessFragment).commit();
			}
			titleView.setText("其他业务");
			currentFragment = otherBusinessFragment;
			toggleSlideMenu();
			break;

		//秤重器去皮
		case R.id.but_tare1:
			// Each tare button sends its stored text, parsed as an integer, to the scale;
			// Integer.parseInt throws NumberFormatException on text such as "1.5". tareDevice is
			// set only by loadTareButtons on the scale model.
			if (! StringUtil.isNullOrEmpty(tare1Value)) {
				tareDevice.setDigitalTare(Integer.parseInt(tare1Value));
			}
			break;
		case R.id.but_tare2:
			if (! StringUtil.isNullOrEmpty(tare2Value)) {
				tareDevice.setDigitalTare(Integer.parseInt(tare2Value));
			}
			break;
		case R.id.but_tare3:
			if (! StringUtil.isNullOrEmpty(tare3Value)) {
				tareDevice.setDigitalTare(Integer.parseInt(tare3Value));
			}
			break;
		case R.id.but_tare4:
			if (! StringUtil.isNullOrEmpty(tare4Value)) {
				tareDevice.setDigitalTare(Integer.parseInt(tare4Value));
			}
			break;
		}
	}
	
    /**
     * A new dialog is built per call and stays until a 55 message arrives, since it cannot be
     * cancelled.
     */
    private void showProgressDialog() {
    	progressDialog = new ProgressDialog(this);
    	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	progressDialog.setMessage("正在下载数据,请稍等....");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
    
	/**
	 * Opens the lock screen only once a current fragment is set, which initData does.
	 */
	private void lockScreen() {
		if (currentFragment != null){
			Intent intent = new Intent(this,LockActivity.class);
			startActivity(intent);
		}
		
	}
 
	/**
	 * Flips the menu between open and closed, then reloads the tare buttons when the cashier
	 * screen is current and hides all four otherwise.
	 */
	private void toggleSlideMenu() {
		menuWasOpen = slidingMenu.isOpen();
		if (menuWasOpen) {
			slidingMenu.close();
		} else {
			slidingMenu.open();
		}
		
		if (currentFragment == collectMoneyFragment) {
			loadTareButtons();
		} else {
			tare1Button.setVisibility(View.GONE);
			tare2Button.setVisibility(View.GONE);
			tare3Button.setVisibility(View.GONE);
			tare4Button.setVisibility(View.GONE);
		}
	}

	public static void setTitleText(String string) {
		titleView.setText(string);
	}

	/**
	 * 初始化监听器
	 */
	@Override
	protected void initListeners() {
		// Builds the panel fragments once; onClick hides and shows these same instances for the
		// activity's lifetime.
		notifyFragment = new NotifyFragment();
		checkFragment = new CheckFragment();
		setFragment = new SetFragment();
		tableFragment = new TableFragment();//报表
		repertoryFragment = new RepertoryFragment();
		otherBusinessFragment = new OtherBusinessFragment();
		
		taskQueue = ThreadPools.getMainPool();
	}

	private void initSlideMenu() {
		// tv1 starts checked, matching the cashier fragment that initData shows first.
		slidingMenu = ((SlideMenu) findViewById(R.id.slidingmenu));
		RadioButton tv1 = (RadioButton) findViewById(R.id.tv_1);//收银
		tv1.setOnClickListener(this);
		tv1.setChecked(true);
		RadioButton tv4 = (RadioButton) findViewById(R.id.tv_4);// 设置
		tv4.setOnClickListener(this);
		RadioButton tv5 = (RadioButton) findViewById(R.id.tv_5);// 报表
		tv5.setOnClickListener(this);
		RadioButton tv8 = (RadioButton) findViewById(R.id.tv_8);// 锁屏
		tv8.setOnClickListener(this);

		TextView shopCode = (TextView) findViewById(R.id.textView13);
		// The stored code follows its label; when the key is missing the fallback text is shown
		// instead.
		shopCode.setText("门店号:"
				+ PreferenceUtil.get(getApplication(), "shopCode", "门店号:获取失败"));

		TextView phoneCode = (TextView) findViewById(R.id.textView12);
		phoneCode.setText("POS机号:"
				+ PreferenceUtil.get(getApplication(), "posCode", "POS机号:获取失败"));

	}

	public static CollectMoneyFragment getCollectMoneyFragment() {
		return collectMoneyFragment;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    /**
     * Returns false for every key without calling the default handling, so the default BACK
     * handling in onKeyDown does not run.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {
    	case KeyEvent.KEYCODE_BACK:
			return false;
    	}
        return false;
    }    	

	@Override
	public int getLayoutId() {
		return R.layout.activity_main;
	}
}

/*
 * Background service that uploads sales not yet transmitted from the local database to a SOAP web
 * service, checking every three seconds. A timer task started in onCreate reads up to 50 summary
 * keys and fills the shared sumBeans and detailBeans lists. It turns both lists into JSON and
 * hands the batch to uploadSummary, which sends it on an AsyncTask. When the service answers with
 * retcode "1", handleResult marks each sent row with TransFlag "1". It clears both lists whatever
 * the outcome. While both lists are non-empty the timer skips its tick, so only one batch is in
 * flight at a time.
 */
package com.telnono.smartpos.hsjapos.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telnono.smartpos.hsjapos.bean.DetailBean;
import com.telnono.smartpos.hsjapos.bean.SumBean;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.JsonUtil;
import com.telnono.smartpos.hsjapos.util.LogWriter;
import com.telnono.smartpos.hsjapos.util.NetworkChecker;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.ShopConfig;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class UpDataService extends Service {
	/**
	 * SOAP operation used for every upload; callWebService also builds the SOAPAction from
	 * namespace + "/" + this name.
	 */
	private String methodName = "FMJsonInterfaceByDownToPos1"; // 调用的方法名称
	/**
	 * Built once from ShopConfig.url when the service instance is created.
	 */
	private String wsdlUrl = ShopConfig.url
			+ "/WebService/PosWS.asmx?wsdl";
	private String namespace = "http://webservice.pos.example";
	private Timer timer;
	private TimerTask timerTask;
	private List<SumBean> sumBeans;
	private List<DetailBean> detailBeans;
	/**
	 * JSON snapshot of detailBeans and sumBeans taken on the timer thread and read by
	 * uploadSummary when it builds the payload.
	 */
	private String detailJson;
	private String sumJson;
	
	/**
	 * Marker lines collect here from the timer thread, the AsyncTask worker and the main thread;
	 * every saveLog call empties it.
	 */
	private String logBuffer = "";

	@Override
	public void onCreate() {
		super.onCreate();
		detailBeans=new ArrayList<DetailBean>();
		sumBeans=new ArrayList<SumBean>();
		timer = new Timer();
		timerTask = new TimerTask() {

			@Override
			public void run() {
				try {
					boolean isNetworkOk = NetworkChecker
							.isNetworkAvailable(getApplication());
					if (!isNetworkOk) {
						// saveLog writes logBuffer when the SaveLog preference is on, and discards
						// it otherwise.
						logBuffer+="noNetWork\n";
						saveLog();
						// 网络没有连接上
						return;
					}
					// 上一次上传尚未结束
					if (sumBeans.size() != 0
							&& detailBeans.size() != 0) {
						logBuffer+="noUpdataEnd\n";
						saveLog();
						return;
					}

					Cursor cursor = null;
					// The cutoff is compared as text against sDateTime in the query below, so both
					// must use the same sortable format for the comparison to work.
					String currentTime = DateUtil.getTimeThirtySecondsAgo();
					// Takes at most 50 distinct sale keys whose TransFlag is empty, "0" or null,
					// oldest first; each key is then expanded into full SumBean rows.
					String sql = "select distinct lsno,Innerno,sDateTime from sum Where sDateTime<= '" +currentTime+
							"' and (TransFlag = '' or TransFlag = '0' or TransFlag is null) order by sDateTime,lsno,Innerno   limit 50";
					cursor = DbHelper.getDb(getApplication()).execQuery(sql);
					Set<String> detailKeys = new HashSet<String>();
					if (cursor != null && cursor.moveToFirst()) {
						do {
							try {
								String lsNo = cursor.getString(cursor
										.getColumnIndex("LsNo"));
								String innerNo = cursor.getString(cursor
										.getColumnIndex("InnerNo"));
								String sDateTime = cursor.getString(cursor
										.getColumnIndex("sDateTime"));
								// One key can match more than one SumBean row, and all of them
								// join the batch.
								List<SumBean> sumBeans1 = DbHelper
										.getDb(getApplication())
										.findAll(Selector
												.from(SumBean.class)
												.where("LsNo", "=", lsNo)
												.and("InnerNo", "=", innerNo)
												.and("sDateTime", "=", sDateTime));
								if (sumBeans == null && sumBeans1 == null) {
									return;
								}
								for (int i = 0; i < sumBeans1.size(); i++) {
									SumBean sumBean = sumBeans1.get(i);
									String tendPayCode = sumBean.getTendPayCode();
									// Codes of 30 or more characters keep only indexes 3 to 28,
									// which is 26 characters; a 32-character code loses its first
									// 3 and last 3. Only the in-memory bean changes, because
									// handleResult updates just TransFlag and TransDateTime.
									if(tendPayCode != null &&
											tendPayCode.length()>=30) {
										tendPayCode = tendPayCode.substring(3, 29);
										sumBean.setTendPayCode(tendPayCode);
									}
									// Details are matched by LsNo and sDateTime only, without
									// InnerNo, so several summary rows of one sale find the same
									// detail rows.
									List<DetailBean> detailBeansTemp = DbHelper
											.getDb(getApplication())
											.findAll(Selector
													.from(DetailBean.class)
													.where("LsNo", "=", sumBean.getLsNo())
													.and("sDateTime", "=",sumBean.getsDateTime()));
									if (detailBeansTemp != null
											&& detailBeansTemp.size() > 0
											&& detailKeys.add(sumBean.getLsNo() + "|" + sumBean.getsDateTime())) {
										detailBeans.addAll(detailBeansTemp);
									}
								}

								if (sumBeans != null && sumBeans1 != null) {
									sumBeans.addAll(sumBeans1);
								}
							} catch (Exception e) {
								e.getMessage();
								e.printStackTrace();
							}
						} while (cursor.moveToNext());
					}
					cursor.close();
					
					// With no summary rows the tick ends here; any details are cleared so the busy
					// check does not block the next tick.
					if (sumBeans.size() == 0) {
						logBuffer+="sumNoDate2\n";
						if (detailBeans.size() != 0) {
							detailBeans.clear();
						}
						saveLog();
						return;
					}
					
					// Summary rows without any detail rows are not sent; their TransFlag stays
					// unset, so the same keys are selected again on the next tick.
					if (detailBeans.size() == 0) {
						logBuffer+="detailNoDate\n";
						if (sumBeans.size() != 0) {
							sumBeans.clear();
						}
						saveLog();
						return;
					}
					sumJson = JsonUtil.toJson(sumBeans);
					detailJson = JsonUtil.toJson(detailBeans);

					if (!TextUtils.isEmpty(detailJson)
							&& !TextUtils.isEmpty(sumJson)) {
						logBuffer+="b\n";
						uploadSummary();
					}
				} catch (DbException e) {
					logBuffer+="c"+e.getMessage()+"\n";
					e.printStackTrace();
					saveLog();
				}
			}
		};
		// Runs at once, then every 3000 ms on the Timer's single thread, so two ticks never
		// overlap.
		timer.schedule(timerTask, 0, 3000);
	}

	/**
	 * 上传小票数据
	 */
	private synchronized void uploadSummary() {
		Map<String, String> params = new HashMap<String, String>();
		// Keys are single-quoted and the two JSON arrays are embedded as they are, e.g.
		// {'TblName':'upsum','shopcode':...,'detail':[...],'sum':[...]}, sent as the one string
		// parameter jsonStr.
		String jsonStr = "{'TblName':'upsum','shopcode':'"+ShopConfig.shopCode+"','poscode':'"+ShopConfig.posCode+"','detail':"+detailJson+",'sum':"+sumJson+"}";
		params.put("jsonStr", jsonStr);
		executeTask(methodName, params);
	}


	@SuppressLint("StaticFieldLeak")
	public synchronized void executeTask(Object... params) {
		// The SOAP call runs in doInBackground; onPostExecute passes its string to handleResult.
		AsyncTask<Object, Void, String> task = new AsyncTask<Object, Void, String>() {

			@Override
			protected String doInBackground(Object... params) {
				return runCall(params);
			}

			@Override
			protected void onPostExecute(String result) {
				handleResult(result);
			}

			// params[0] is the method name and params[1] the parameter map, the order in which
			// uploadSummary passes them.
			protected String runCall(Object... params) {
				return callWebService((String) params[0],
						(Map<String, String>) params[1]);
			}

			// A null result means the call gave no response; the lists are still cleared, and the
			// unsent rows are selected again later because their TransFlag is unchanged.
			protected void handleResult(String result) {
				System.out.println("result=" + result);
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						String retcode = jsonObject.getString("retcode");
						logBuffer+="end"+jsonObject+"\n\n\n";
						saveLog();
						// Only retcode "1" marks rows as sent; every row in the batch gets the
						// same transTime.
						if ("1".equals(retcode)) {
							String transTime = DateUtil.currentDate();
							for (int i = 0; i < sumBeans.size(); i++) {
								sumBeans.get(i).setTransFlag("1");
								sumBeans.get(i).setTransDateTime(transTime);
								DbHelper.getDb(getApplication()).update(
										sumBeans.get(i), "TransFlag","TransDateTime");
							}
							for (int i = 0; i < detailBeans.size(); i++) {
								detailBeans.get(i).setTransFlag("1");
								detailBeans.get(i).setTransDateTime(transTime);
								DbHelper.getDb(getApplication()).update(
										detailBeans.get(i), "TransFlag","TransDateTime");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (DbException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}finally {
						detailBeans.clear();
						sumBeans.clear();
					}
				} else {
					detailBeans.clear();
					sumBeans.clear();
				}
			}

		};
		task.execute(params);
	}


	/**
	 * 写日志到日志
	 */
	private void saveLog() {
		// Defaults to false, so nothing is written until the SaveLog preference is set.
		boolean SaveLog = (boolean) PreferenceUtil.get(UpDataService.this,
				"SaveLog", false);
		// When logging is off, the buffer is discarded.
		if(SaveLog){
			LogWriter.write(logBuffer);
			logBuffer = "";
		} else {
			logBuffer = "";
		}
	}


	/*
	 * 执行调用ws的查询操作，得到json的结果
	 */
	public synchronized String callWebService(String methodName,
												  Map<String, String> params) {
		// Each map entry becomes one request property; the envelope is SOAP 1.2 in .NET style, and
		// the transport times out after 30000 ms.
		final SoapObject request = new SoapObject(namespace, methodName);
		if (params != null) {
			Set<Map.Entry<String, String>> entrySet = params.entrySet();
			for (Map.Entry<String, String> entry : entrySet) {
				request.addProperty(entry.getKey(), entry.getValue());
			}
		}
		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER12);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		final HttpTransportSE transport = new HttpTransportSE(wsdlUrl, 30000);

		try {
			// Failures only add a lettered marker and the message to logBuffer; nothing is
			// rethrown, so the method goes on to read the envelope below.
			transport.call(namespace + "/" + methodName, envelope);
		} catch (HttpResponseException e) {
		    logBuffer+="d="+e.getMessage()+"\n";
			saveLog();

			e.printStackTrace();
		} catch (ConnectException e) {
			logBuffer+="e="+e.getMessage()+"\n";
			saveLog();
			e.printStackTrace();
		} catch (IOException e) {
			logBuffer+="f="+e.getMessage()+"\n";
			saveLog();
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			logBuffer+="h="+e.getMessage()+"\n";
			saveLog();
			e.printStackTrace();
		}catch (Exception e) {
			logBuffer+="j="+e.getMessage()+"\n";
			saveLog();
			e.printStackTrace();
		}

		try {
			// The JSON text returned by the service is passed on unchanged; a SoapFault or an
			// empty response gives null.
			final SoapPrimitive response = (SoapPrimitive) envelope
					.getResponse();
			String json = null;
			if (response != null) {
				// 防止null
				json = response.toString();
				return json;
			}
		} catch (SoapFault e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onDestroy() {
		// Stops future ticks; an AsyncTask already running is not cancelled.
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}
}

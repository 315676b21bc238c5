/*
 * Sends barcode pay, POS pay, refund, query and revoke requests to a payment server and hands the
 * outcome to caller listeners. Most public methods validate the caller's model with ParamsManager,
 * convert it to an internal request and pass it to newPostCall. newPostCall URL-encodes free text,
 * signs with mSecretKey, posts asynchronously and checks the reply's signature. Pending replies
 * and network failures for phone pay, refund and revoke go to checkQuery, which polls the query
 * endpoint on a background thread and posts the filled-in response back through mHandle. Each
 * request's anonymous listener converts the internal result into the public result type.
 */
package com.newland.newpaysdk.cores.impl;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.newland.newpaysdk.OnResultListener;
import com.newland.newpaysdk.cores.PaymentsProvider;
import com.newland.newpaysdk.model.NldPhonePay;
import com.newland.newpaysdk.model.NldPhoneResult;
import com.newland.newpaysdk.model.NldPosPay;
import com.newland.newpaysdk.model.NldPosResult;
import com.newland.newpaysdk.model.NldQueryPay;
import com.newland.newpaysdk.model.NldQueryResult;
import com.newland.newpaysdk.model.NldRefundPay;
import com.newland.newpaysdk.model.NldRefundResult;
import com.newland.newpaysdk.model.NldRevoke;
import com.newland.newpaysdk.model.NldRevokeResult;
import com.newland.newpaysdk.model.inside.BaseRequest;
import com.newland.newpaysdk.model.inside.BaseResponse;
import com.newland.newpaysdk.model.inside.PhonePay;
import com.newland.newpaysdk.model.inside.PhoneResult;
import com.newland.newpaysdk.model.inside.PosPay;
import com.newland.newpaysdk.model.inside.PosResult;
import com.newland.newpaysdk.model.inside.QueryPay;
import com.newland.newpaysdk.model.inside.QueryResult;
import com.newland.newpaysdk.model.inside.RefundPay;
import com.newland.newpaysdk.model.inside.RefundResult;
import com.newland.newpaysdk.model.inside.Revoke;
import com.newland.newpaysdk.model.inside.RevokeResult;
import com.welvovan.httpcore.OnResponseListener;
import com.welvovan.httpcore.RequestEntityParams;
import com.welvovan.httpcore.RequestManager;
import com.welvovan.httpcore.parser.GsonParser;
import com.welvovan.logger.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentsProviderImpl implements PaymentsProvider {

	/**
	 * Taken from the constructor's init value. It signs every outgoing request and recomputes the
	 * expected signature of every server reply and poll result, so replies only verify under the
	 * same key.
	 */
	private String mSecretKey;

	private HashMap<String, String> mHeaderMap = new HashMap<>();

	private ParamsManager mParamsManager;

	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so the provider must
	 * be built on a thread with a Looper. checkQuery delivers its results on that thread.
	 */
	private Handler mHandle = new Handler();

	/**
	 * Written by checkQuery after each polling run together with mRoundResponse, and read back
	 * only by updataRunnable.
	 */
	private OnResultListener mRoundListener;

	private BaseResponse mRoundResponse;

	public PaymentsProviderImpl(String initValue) {

		mHeaderMap.put("Content-Type", "application/json");

		mParamsManager = new ParamsManager();
		// Element 0 of the list returned by checkInitParams is cast to String and kept as the
		// signing key.
		mSecretKey = (String) mParamsManager.checkInitParams(initValue).get(0);

	}

	@Override
	public void requestPhonePay(NldPhonePay newphonePay, final OnResultListener<NldPhoneResult> onResultListener) {

		// The caller's model is checked first, then turned into the internal PhonePay that is
		// encoded, signed and sent.
		NldPhonePay newPhonePay = mParamsManager.checkNewPhonePay(newphonePay);

		PhonePay phonePay = mParamsManager.getInitPhonePay(newPhonePay);

		// The path is appended to ParamsManager.getBaseUrl(). checkQuery is handed this same inner
		// listener, so a result filled in by polling also goes through the conversion to
		// NldPhoneResult below.
		newPostCall("sdkBarcodePay.json", phonePay, PhoneResult.class, new OnResultListener<PhoneResult>() {
			@Override
			public void onSuccess(PhoneResult result) {

				PaymentsProviderImpl.this.onSuccess(onResultListener, mParamsManager.getInitNewPhoneResult(result));

			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				PaymentsProviderImpl.this.onFailure(onResultListener, errorCode, errorMessage);

			}

		});

	}

	@Override
	public void requestPosPay(NldPosPay newPosPay, final OnResultListener<NldPosResult> onResultListener) {
		// The same validate-then-convert sequence as phone pay, but sent to the POS pay endpoint.
		NldPosPay checkNewPosPay = mParamsManager.checkNewPosPay(newPosPay);

		PosPay posPay = mParamsManager.getInitPosPay(checkNewPosPay);

		newPostCall("sdkBarcodePosPay.json", posPay, PosResult.class, new OnResultListener<PosResult>() {
			@Override
			public void onSuccess(PosResult result) {

				PaymentsProviderImpl.this.onSuccess(onResultListener, mParamsManager.getInitNewPosResult(result));

			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				PaymentsProviderImpl.this.onFailure(onResultListener, errorCode, errorMessage);

			}

		});

	}

	@Override
	public void requestRefundPay(NldRefundPay newRefundPay, final OnResultListener<NldRefundResult> onResultListener) {
		NldRefundPay checkNewRefundPay = mParamsManager.checkNewRefundPay(newRefundPay);

		RefundPay refundPay = mParamsManager.getInitRefundPay(checkNewRefundPay);

		// A pending refund reply, or a network failure, is confirmed by polling with a query built
		// by getCheckInitRefundPay.
		newPostCall("sdkRefundBarcodePay.json", refundPay, RefundResult.class, new OnResultListener<RefundResult>() {
			@Override
			public void onSuccess(RefundResult result) {

				PaymentsProviderImpl.this.onSuccess(onResultListener, mParamsManager.getInitNewRefundResult(result));

			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				PaymentsProviderImpl.this.onFailure(onResultListener, errorCode, errorMessage);

			}

		});

	}

	@Override
	public void requestQueryPay(NldQueryPay newQueryPay, final OnResultListener<NldQueryResult> onResultListener) {

		NldQueryPay checkNewQueryPay = mParamsManager.checkNewQueryPay(newQueryPay);
		// The query request is built with the same two ParamsManager steps as in
		// requestRollQueryPay. The single post is not polled unless newPostCall's instanceof
		// checks route it there.
		QueryPay queryPay = mParamsManager.getInitQueryPay(checkNewQueryPay);

		newPostCall("sdkQryBarcodePay.json", queryPay, QueryResult.class, new OnResultListener<QueryResult>() {
			@Override
			public void onSuccess(QueryResult result) {

				PaymentsProviderImpl.this.onSuccess(onResultListener, mParamsManager.getInitNewQueryResult(result));

			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				PaymentsProviderImpl.this.onFailure(onResultListener, errorCode, errorMessage);

			}

		});

	}

	@Override
	public void requestRollQueryPay(NldQueryPay newQueryPay, final OnResultListener<NldQueryResult> onResultListener) {

		NldQueryPay checkNewQueryPay = mParamsManager.checkNewQueryPay(newQueryPay);
		QueryPay queryPay = mParamsManager.getInitQueryPay(checkNewQueryPay);

		// Skips newPostCall and goes straight to polling, so no URL-encoding step runs. The fresh
		// QueryResult is the object that initQueryToResponse fills and that is finally delivered.
		checkQuery(queryPay, QueryResult.class, new OnResultListener<QueryResult>() {
			@Override
			public void onSuccess(QueryResult result) {

				PaymentsProviderImpl.this.onSuccess(onResultListener, mParamsManager.getInitNewQueryResult(result));

			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				PaymentsProviderImpl.this.onFailure(onResultListener, errorCode, errorMessage);

			}

		}, new QueryResult());

	}

	@Override
	public void requestRevoke(NldRevoke newRevokePay, final OnResultListener<NldRevokeResult> onResultListener) {

		NldRevoke checkNewRevoke = mParamsManager.checkNewRevoke(newRevokePay);

		Revoke revoke = mParamsManager.getInitRevoke(checkNewRevoke);

		// A pending revoke reply, or a network failure, is confirmed by polling with a query built
		// by getCheckInitRevoke.
		newPostCall("RevokeBarcodepay.json", revoke, RevokeResult.class, new OnResultListener<RevokeResult>() {
			@Override
			public void onSuccess(RevokeResult result) {

				PaymentsProviderImpl.this.onSuccess(onResultListener, mParamsManager.getInitNewRevokeResult(result));

			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				PaymentsProviderImpl.this.onFailure(onResultListener, errorCode, errorMessage);

			}

		});

	}

	/**
	 * Mutates baseRequest in place: subject, goods_tag and attach are replaced by their encoded
	 * form, so posting the same object twice would encode them twice. A call in the try block can
	 * throw IllegalAccessException, and any exception caught there is reported as error 20000.
	 */
	private <T> void newPostCall(String requestUrl, BaseRequest baseRequest, Class<T> cls,
			final OnResultListener<T> onResultListener) {

		try {
			// Null and empty fields are skipped because TextUtils.isEmpty is true for both. Each
			// non-empty value is replaced by its UTF-8 URL-encoded form.
			if (baseRequest instanceof PhonePay) {
				if (!TextUtils.isEmpty(((PhonePay) baseRequest).getSubject())) {
					((PhonePay) baseRequest).setSubject(URLEncoder.encode(((PhonePay) baseRequest).getSubject(), "utf-8"));
				}
				if (!TextUtils.isEmpty(((PhonePay) baseRequest).getGoods_tag())) {
					((PhonePay) baseRequest)
							.setGoods_tag(URLEncoder.encode(((PhonePay) baseRequest).getGoods_tag(), "utf-8"));
				}
				if (!TextUtils.isEmpty(((PhonePay) baseRequest).getAttach())) {
					((PhonePay) baseRequest).setAttach(URLEncoder.encode(((PhonePay) baseRequest).getAttach(), "utf-8"));
				}

			}
			if (baseRequest instanceof PosPay) {
				if (!TextUtils.isEmpty(((PosPay) baseRequest).getSubject())) {
					((PosPay) baseRequest).setSubject(URLEncoder.encode(((PosPay) baseRequest).getSubject(), "utf-8"));
				}
				if (!TextUtils.isEmpty(((PosPay) baseRequest).getGoods_tag())) {
					((PosPay) baseRequest).setGoods_tag(URLEncoder.encode(((PosPay) baseRequest).getGoods_tag(), "utf-8"));
				}
				if (!TextUtils.isEmpty(((PosPay) baseRequest).getAttach())) {
					((PosPay) baseRequest).setAttach(URLEncoder.encode(((PosPay) baseRequest).getAttach(), "utf-8"));
				}

			}

			// Runs after the encoding above, so any field the signing reads already holds the
			// encoded text.
			baseRequest.setRequestSignValue(mSecretKey);

			// GsonParser(cls) makes the library deserialize the reply into the caller's result
			// class, which onSuccess then expects to be a BaseResponse.
			RequestEntityParams requestEntityParams = new RequestEntityParams(null,
					ParamsManager.getBaseUrl() + requestUrl, baseRequest, new GsonParser(cls));

			// Timeouts are set on the shared RequestManager singleton. checkQuery sets them to 10,
			// so every post resets them to 30 before sending.
			RequestManager.getInstance().setTimeout(30, 30, 30);

			RequestManager.getInstance().post(requestEntityParams, new OnResponseListener<T>() {
				@Override
				public void onSuccess(T result) {
					// A null reply, or one that is not a BaseResponse, reaches neither listener
					// method.
					if (result != null && result instanceof BaseResponse) {
						try {
							LogUtils.d("服务器返回数据：" + URLDecoder.decode(new Gson().toJson(result), "UTF-8"));
							BaseResponse baseResponse = (BaseResponse) result;
							String message = baseResponse.getMessage();
							if (!TextUtils.isEmpty(message)) {
								// The server sends the message URL-encoded. It is decoded before
								// the signature check and before any error text is built from it.
								baseResponse.setMessage(URLDecoder.decode(message, "UTF-8"));
							}

							// The expected signature is recomputed from the reply with mSecretKey.
							// On a mismatch the caller gets 20001, with the server message in
							// brackets: for message "ok" the text is the 20001 message followed by
							// "[ok]".
							if (!TextUtils.equals(baseResponse.getSignValue(),
									baseResponse.getOrderedClientSignValue(mSecretKey))) {
								PaymentsProviderImpl.this.onFailure(onResultListener, 20001,
										MessagesManager.getMessage(20001) + "[" + baseResponse.getMessage() + "]");
								return;
							}
							if (baseResponse instanceof PosResult) {
								PosResult mResult = (PosResult) baseResponse;
								String payCode = mResult.getPayCode();
								if (!TextUtils.isEmpty(payCode)) {
									mResult.setPayCode(URLDecoder.decode(payCode, "UTF-8"));
								}
							}
							// A reply with an empty result field is reported as error 20005,
							// carrying the server's message.
							if (!TextUtils.isEmpty(baseResponse.getResult())) {
								// Only PhoneResult, RefundResult and RevokeResult replies can
								// trigger polling. Other types with a non-empty result are
								// delivered as they are.
								if (baseResponse instanceof PhoneResult || baseResponse instanceof RefundResult
										|| baseResponse instanceof RevokeResult) {
									// results "A" and "Z" are still pending and get confirmed by polling
									if (TextUtils.equals(baseResponse.getResult(), "A")
											|| TextUtils.equals(baseResponse.getResult(), "Z")) {
										if (baseResponse instanceof PhoneResult) {
											// The polling query is built from the original request
											// plus the reply. The same reply object is then filled
											// from the final query result and delivered in its
											// place.
											checkQuery(mParamsManager.getCheckInitQueryPay((PhonePay) baseRequest,
													(PhoneResult) baseResponse), QueryResult.class, onResultListener,
													baseResponse);
										} else if (baseResponse instanceof RefundResult) {
											checkQuery(mParamsManager.getCheckInitRefundPay((RefundPay) baseRequest),
													QueryResult.class, onResultListener, baseResponse);
										} else if (baseResponse instanceof RevokeResult) {
											checkQuery(mParamsManager.getCheckInitRevoke((Revoke) baseRequest),
													QueryResult.class, onResultListener, baseResponse);
										}
									} else {
										// A non-pending result such as "S" is delivered directly
										// without polling.
										PaymentsProviderImpl.this.onSuccess(onResultListener, result);
									}
								} else {
									PaymentsProviderImpl.this.onSuccess(onResultListener, result);
								}
							} else {
								PaymentsProviderImpl.this.onFailure(onResultListener, 20005, baseResponse.getMessage());

							}
						} catch (IllegalAccessException e) {
							PaymentsProviderImpl.this.onFailure(onResultListener, 20000, MessagesManager.getMessage(20000));
						} catch (UnsupportedEncodingException e) {
							PaymentsProviderImpl.this.onFailure(onResultListener, 20000, MessagesManager.getMessage(20000));
						}
					}

				}

				@Override
				public void onFailure(int errorcode, String errorMessage) {
					LogUtils.d("net fail errorcode: " + errorcode + "\n error message==>" + errorMessage);

					// After a network failure the transaction state of a payment, refund or revoke
					// is unknown, so it is polled into a new empty result object and errorcode is
					// ignored.
					if (baseRequest instanceof PhonePay) {

						PhoneResult phoneResult = new PhoneResult();
						checkQuery(mParamsManager.getCheckInitQueryPay((PhonePay) baseRequest, phoneResult),
								QueryResult.class, onResultListener, phoneResult);

					} else if (baseRequest instanceof RefundPay) {

						RefundResult refundResult = new RefundResult();
						checkQuery(mParamsManager.getCheckInitRefundPay((RefundPay) baseRequest), QueryResult.class,
								onResultListener, refundResult);

					} else if (baseRequest instanceof Revoke) {

						RevokeResult refundResult = new RevokeResult();
						checkQuery(mParamsManager.getCheckInitRevoke((Revoke) baseRequest), QueryResult.class,
								onResultListener, refundResult);

					} else {
						// For other requests a library error code of -1 maps to 20003 with a fixed
						// message. Any other code maps to 20004 with the library's own message.
						if (errorcode == -1) {
							PaymentsProviderImpl.this.onFailure(onResultListener, 20003, MessagesManager.getMessage(20003));
						} else {
							PaymentsProviderImpl.this.onFailure(onResultListener, 20004, errorMessage);

						}
					}
				}

			});
		} catch (IllegalAccessException e) {
			onFailure(onResultListener, 20000, MessagesManager.getMessage(20000));
		} catch (UnsupportedEncodingException e) {
			onFailure(onResultListener, 20000, MessagesManager.getMessage(20000));
		}

	}

	/**
	 * Both dispatch helpers ignore a null listener, so callers may pass null to fire and forget.
	 */
	private <L> void onSuccess(OnResultListener<L> onResultListener, L result) {
		if (onResultListener != null) {
			onResultListener.onSuccess(result);
		}
	}

	private <C> void onFailure(OnResultListener<C> onResultListener, int errorCode, String errorMessage) {
		if (onResultListener != null) {
			onResultListener.onFailure(errorCode, errorMessage);
		}
	}

	// Polls the query endpoint up to six times until the transaction reaches a final state
	private void checkQuery(final QueryPay queryPay, Class<QueryResult> cls,
			final OnResultListener onResultListener,final BaseResponse response) {

		// syncPost blocks, so polling runs on a new raw thread for each checkQuery call. queryPay
		// and response are then touched from that thread until the result is posted.
		new Thread(new Runnable() {
			@Override
			public void run() {

				boolean isok = false;
				// Each attempt is padded to about 10 s, so six slow-but-failing attempts take
				// about a minute before "Z" is reported. An attempt that fails to parse or verify
				// skips the sleep and retries at once.
				for (int i = 0; i < 6; i++) {
					try {
						// The request is re-signed on every attempt, using the same object each
						// time.
						queryPay.setRequestSignValue(mSecretKey);

						long startTime = System.currentTimeMillis();//获取开始时间

						// No parser is passed, so syncPost returns the raw body, which parseQuery
						// reads field by field.
						RequestEntityParams requestEntityParams = new RequestEntityParams(null,
								ParamsManager.getBaseUrl() + "sdkQryBarcodePay.json",
								queryPay, null);

						RequestManager.getInstance().setTimeout(10, 10, 10);
						String result = RequestManager.getInstance().syncPost(requestEntityParams);
						LogUtils.d("轮寻结果：" + URLDecoder.decode(result, "UTF-8"));
						QueryResult queryResult = parseQuery(result);
						// A poll result only counts if it parsed and its signature matches the one
						// recomputed with mSecretKey.
						if (queryResult != null && TextUtils.equals(queryResult.getSignValue(),
								queryResult.getOrderedClientSignValue(mSecretKey))) {
							// "S", "F" and "D" end polling. Their fields are copied into the
							// pending response, which is what the caller receives.
							if (!TextUtils.isEmpty(queryResult.getResult())
									&& (TextUtils.equals(queryResult.getResult(), "S")
									|| TextUtils.equals(queryResult.getResult(), "F")
									|| TextUtils.equals(queryResult.getResult(), "D"))) {
								isok = true;
								initQueryToResponse(response,queryResult);

								break;
							}
							long endTime = System.currentTimeMillis();//获取结束时间
							// Example: an attempt that took 3000 ms sleeps 7000 ms more. One that
							// took 10000 ms or longer, or measured 0 ms, does not sleep.
							if (endTime - startTime > 0 && endTime - startTime < 10000) {
								Thread.sleep(10000 - (endTime - startTime));
							}
							// On the sixth attempt, if the reply verified but is still not final,
							// the response is marked "Z" with the server's latest message.
							if (i == 5) {
								response.setResult("Z");
								response.setMessage(queryResult.getMessage());
								isok = true;
							}
						}
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Reached when no attempt verified on the last pass: every attempt failed to
				// parse, failed the signature check or threw. The response is then marked unknown
				// with a fixed message.
				if (!isok) {
					response.setResult("Z");
					response.setMessage("交易未知");
				}

				// The outcome is always delivered through onSuccess, even for "F", "D" or "Z", so
				// callers must read getResult(). Each poll posts its own result and listener to
				// the handler thread.
				mRoundResponse=response;
				mRoundListener=onResultListener;
				mHandle.post(new Runnable() {
					@Override
					public void run() {
						PaymentsProviderImpl.this.onSuccess(onResultListener, response);
					}
				});
			}
		}).start();

	}
	/**
	 * Delivers whatever checkQuery last stored in mRoundListener and mRoundResponse.
	 */
	Runnable updataRunnable = new Runnable() {
		@Override
		public void run() {
			onSuccess(mRoundListener, mRoundResponse);
		}
	};
	/**
	 * optString yields "" for missing keys, so absent fields become empty strings, not null.
	 * message, attach and goodsTag are URL-decoded. Malformed JSON or a bad encoding returns null,
	 * which checkQuery treats as a failed attempt.
	 */
	private QueryResult parseQuery(String result) {
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		try {
			QueryResult queryResult = new QueryResult();
			JSONObject jsonObjectAll = new JSONObject(result);
			String returnCode = jsonObjectAll.optString("returnCode");
			queryResult.setMessage(URLDecoder.decode(jsonObjectAll.optString("message"), "UTF-8"));
			queryResult.setResult(jsonObjectAll.optString("result"));
			queryResult.setTradeNo(jsonObjectAll.optString("tradeNo"));
			queryResult.setSysTime(jsonObjectAll.optString("sysTime"));
			queryResult.setMercId(jsonObjectAll.optString("mercId"));
			queryResult.setReturnCode(returnCode);
			queryResult.setPayChannel(jsonObjectAll.optString("payChannel"));
			queryResult.setAmount(jsonObjectAll.optString("amount"));
			queryResult.setAttach(URLDecoder.decode(jsonObjectAll.optString("attach"), "UTF-8"));
			queryResult.setGoodsTag(URLDecoder.decode(jsonObjectAll.optString("goodsTag"), "UTF-8"));
			queryResult.setLogNo(jsonObjectAll.optString("logNo"));
			queryResult.setOrderNo(jsonObjectAll.optString("orderNo"));

			queryResult.setSelOrderNo(jsonObjectAll.optString("selOrderNo"));

			queryResult.setSubject(jsonObjectAll.optString("subject"));
			queryResult.setTotal_amount(jsonObjectAll.optString("total_amount"));

			queryResult.setSignValue(jsonObjectAll.optString("signValue"));

			return queryResult;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Copies the shared fields first, then only those of the first matching subtype. signValue is
	 * copied only for QueryResult and RevokeResult targets.
	 */
	private void initQueryToResponse(BaseResponse baseResponse,QueryResult result) {

		baseResponse.setMessage(result.getMessage());
		baseResponse.setResult(result.getResult());
		baseResponse.setTradeNo(result.getTradeNo());
		baseResponse.setSysTime(result.getSysTime());
		baseResponse.setMercId(result.getMercId());
		baseResponse.setResult(result.getResult());
		baseResponse.setReturnCode(result.getReturnCode());
		if (baseResponse instanceof PhoneResult) {

			((PhoneResult) baseResponse).setSelOrderNo(result.getSelOrderNo());
			((PhoneResult) baseResponse).setOrderNo(result.getOrderNo());
			((PhoneResult) baseResponse).setLogNo(result.getLogNo());
			((PhoneResult) baseResponse).setAmount(result.getAmount());
			((PhoneResult) baseResponse).setTotal_amount(result.getTotal_amount());
			((PhoneResult) baseResponse).setSubject(result.getSubject());
			((PhoneResult) baseResponse).setSelOrderNo(result.getSelOrderNo());
			((PhoneResult) baseResponse).setGoodsTag(result.getGoodsTag());
			((PhoneResult) baseResponse).setAttach(result.getAttach());
		} else if (baseResponse instanceof RefundResult) {

			((RefundResult) baseResponse).setLogNo(result.getLogNo());
			((RefundResult) baseResponse).setAmount(result.getAmount());
			((RefundResult) baseResponse).setTotal_amount(result.getTotal_amount());
			((RefundResult) baseResponse).setSubject(result.getSubject());
			((RefundResult) baseResponse).setSelOrderNo(result.getSelOrderNo());
			((RefundResult) baseResponse).setGoodsTag(result.getGoodsTag());
			((RefundResult) baseResponse).setAttach(result.getAttach());
		} else if (baseResponse instanceof QueryResult) {

			((QueryResult) baseResponse).setPayChannel(result.getPayChannel());
			((QueryResult) baseResponse).setAmount(result.getAmount());
			((QueryResult) baseResponse).setAttach(result.getAttach());
			((QueryResult) baseResponse).setGoodsTag(result.getGoodsTag());
			((QueryResult) baseResponse).setLogNo(result.getLogNo());
			((QueryResult) baseResponse).setOrderNo(result.getOrderNo());
			((QueryResult) baseResponse).setSelOrderNo(result.getSelOrderNo());
			((QueryResult) baseResponse).setSubject(result.getSubject());
			((QueryResult) baseResponse).setTotal_amount(result.getTotal_amount());
			((QueryResult) baseResponse).setSignValue(result.getSignValue());
		} else if (baseResponse instanceof RevokeResult) {

			((RevokeResult) baseResponse).setPayChannel(result.getPayChannel());
			((RevokeResult) baseResponse).setAmount(result.getAmount());
			((RevokeResult) baseResponse).setAttach(result.getAttach());
			((RevokeResult) baseResponse).setGoodsTag(result.getGoodsTag());
			((RevokeResult) baseResponse).setLogNo(result.getLogNo());
			((RevokeResult) baseResponse).setSelOrderNo(result.getSelOrderNo());
			((RevokeResult) baseResponse).setSubject(result.getSubject());
			((RevokeResult) baseResponse).setTotal_amount(result.getTotal_amount());
			((RevokeResult) baseResponse).setSignValue(result.getSignValue());
		}
	}
}

/*
 * Receives WeChat payment results and closes itself once one arrives. The activity joins
 * MyApplication's activity list in onCreate and leaves it in onDestroy. Each intent, first or
 * later, goes to an IWXAPI for Constants.APP_ID, which calls onResp. onResp posts the error code
 * through EventPoster and posts a button-enable event. It then stores the code in
 * ClanDedicationDonationActivity.ActivityState.code, logs it and finishes, whatever the code is.
 */
package com.alronor.app.alronor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.milario.activity.ClanDedicationDonationActivity;
import com.milario.application.MyApplication;
import com.milario.bean.Constants;
import com.alronor.app.alronor.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.common.EventPoster;
import app.chat.util.Logger;

/**
 * 微信支付回调发起类
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_result);
		MyApplication.getInstance().addActivity(this);
		
		String wechatAppId = Constants.APP_ID;

		api = WXAPIFactory.createWXAPI(this, wechatAppId);
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		EventPoster.getInstance().postWechatPayFinish(resp.errCode);
		clearPayState();

		// The code is kept in a static field, so it stays readable after this activity finishes.
		ClanDedicationDonationActivity.ActivityState.code = resp.errCode;
		switch (resp.errCode) {
			// The values 0, -2 and -4 are the SDK's ERR_OK, ERR_USER_CANCEL and ERR_AUTH_DENIED
			// codes, as the log texts say; any other code goes to default.
			case 0:
				Logger.log("onResp OK");
				if (resp instanceof SendAuth.Resp) {
					SendAuth.Resp resp1 = (SendAuth.Resp) resp;
					final String code = resp1.code;
					Logger.log("onResp code = "+code);
				}

				break;
			case -2:
				Logger.log("onResp ERR_USER_CANCEL ");
				break;
			case -4:
				Logger.log("onResp ERR_AUTH_DENIED");
				break;
			default:
				Logger.log("onResp default errCode "+resp.errCode);
		}
		finish();
	}

	public void clearPayState() {
		EventPoster.getInstance().postButtonEnable();
	}

}

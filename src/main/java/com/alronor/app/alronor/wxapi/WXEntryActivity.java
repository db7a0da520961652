/*
 * Handles WeChat callbacks for this app in an activity that shows the pay_result layout. onCreate,
 * and onNewIntent for any later delivery, pass the incoming intent to an IWXAPI built for
 * Constants.APP_ID, which then calls back onReq or onResp on this object. A successful response is
 * read as a SendAuth login response, and its code is posted through EventPoster. Cancellation and
 * every other code end with no action. The two message hooks inherited from WechatHandlerActivity
 * show a toast or open the app when WeChat passes a message.
 */
package com.alronor.app.alronor.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.milario.bean.Constants;
import com.alronor.app.alronor.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.common.EventPoster;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {
	
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_result);

		//通过WXAPIFactory工厂，获取IWXAPI的实例
		String wechatAppId = Constants.APP_ID;
		api = WXAPIFactory.createWXAPI(this, wechatAppId, false);
		
		// The app id is registered before the launching intent is handled, and handleIntent
		// dispatches to the callbacks below on this object.
		api.registerApp(wechatAppId);
	    api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		req.getType();
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// Every ERR_OK response is cast to SendAuth.Resp, so a success of another response
			// type throws ClassCastException here.
			SendAuth.Resp authResp = (SendAuth.Resp) resp;
			final String code = authResp.code;
			EventPoster.getInstance().postWechatAuthFinish(code);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			break;
		// There is no break here, so auth denial falls through to default and does nothing.
		case BaseResp.ErrCode.ERR_AUTH_DENIED:

		default:
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent makes later getIntent calls return this newest delivery.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	    @Override
	    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
	        if (wxMediaMessage != null) {
	            WXMediaMessage.IMediaObject object = wxMediaMessage.mediaObject;
	            if (object != null && object instanceof WXAppExtendObject) {
	                android.widget.Toast.makeText(this, ((WXAppExtendObject) object).extInfo, android.widget.Toast.LENGTH_SHORT).show();
	            }
	        }
	    }

	    @Override
	    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
	        if (wxMediaMessage != null) {
	            String packageName = getPackageName();
	            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
	            startActivity(intent);
	        }
	    }
}

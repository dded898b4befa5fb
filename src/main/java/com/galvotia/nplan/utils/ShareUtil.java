/*
 * Builds and opens the one-key share dialog with a title, text, image URL, links and a music URL.
 */
package com.galvotia.nplan.utils;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareUtil {
	
	public void showShare(Context c,String title,String text,String imagePath,String url,String titleUrl,String musicUrl) {
		
		// The SDK is initialized on every call, before the share object is built.
		ShareSDK.initSDK(c,"YOUR_SHARESDK_APP_KEY");
		
		
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 

		// title标题
		oks.setTitle(title);
		// text是分享文本
		oks.setText(text);
		// 分享网络图片
		oks.setImageUrl(imagePath);
		// 分享链接
		oks.setUrl(url);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(titleUrl);
		
		// 设置分享音乐的网络链接
		oks.setMusicUrl(musicUrl);
		

		
		// 启动分享GUI
		oks.show(c);
	}
}

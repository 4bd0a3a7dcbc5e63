/*
 * Stand-in for WeChat (another program, not to be had here) on the host phone: a package
 * com.tencent.mm, signed as the open SDK expects of WeChat, whose entry screen takes a share
 * request, prints what it got, and goes back to the app that sent it.
 */
package com.fenvator.stocknews.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.robolectric.util.ReflectionHelpers;

public class HostWeChat {
    static final String PACKAGE = "com.tencent.mm";

    /** Installs the package with WeChat's signing certificate, which the SDK holds, its API level and its entry screen. */
    static void install(Application app) {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = PACKAGE;
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = PACKAGE;
        // the API level it supports: the open SDK's own
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        // The certificate is read from the SDK on the classpath, so the installed package always
        // carries the signature that SDK compares against.
        String certificate = ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(HostWeChat.class.getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE");
        wechat.signatures = new Signature[] {new Signature(certificate)};
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // Without this activity nothing resolves the share intent aimed at the package.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(PACKAGE, "com.tencent.mm.plugin.base.stub.WXEntryActivity"));
    }

    /** The entry screen: prints the share request that the intent carries. */
    static void open(Intent intent) {
        SendMessageToWX.Req req = new SendMessageToWX.Req(intent.getExtras());
        // Any media object other than a web page prints an empty link.
        String link = req.message.mediaObject instanceof WXWebpageObject ? ((WXWebpageObject) req.message.mediaObject).webpageUrl : "";
        // Every scene but timeline, whatever its value, prints as friend.
        System.out.println("  wechat: share to " + (req.scene == SendMessageToWX.Req.WXSceneTimeline ? "timeline" : "friend")
                + ": " + req.message.title + " | " + req.message.description + " | " + link);
    }
}

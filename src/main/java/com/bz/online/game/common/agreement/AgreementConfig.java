/*
 * Holds mutable static settings for the agreement flow: the two page URLs that AgreementActivity
 * loads, the asset paths of the icons that DrawableUtil reads, and the activity class started
 * after consent. The fields are not final, so callers can reassign them before the agreement
 * screen runs.
 */
package com.bz.online.game.common.agreement;

import com.bz.online.game.common.permission.PermissionActivity;

public class AgreementConfig {

    // 用户协议链接
    public static String userAgreementUrl = "https://docs.example/about/register-v3.html";

    // 隐私政策链接
    public static String privacyPolicyUrl = "https://docs.example/about/privace-v3.html";

    // logo图标路径
    public static String logo = "bz.online.game.common/icon/icon_logo.png";

    // close图标路径
    public static String close = "bz.online.game.common/icon/icon_close.png";

    // privacyPolicy图标路径
    public static String privacyPolicy = "bz.online.game.common/icon/icon_privacy_policy.png";

    // userAgreement图标路径
    public static String userAgreement = "bz.online.game.common/icon/icon_user_agreement.png";

    // 下一个Activity类
    public static Class<?> nextClass = PermissionActivity.class;
}

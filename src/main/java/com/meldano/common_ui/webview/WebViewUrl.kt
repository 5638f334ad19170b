/*
 * Holds the fixed web addresses the app opens in its web views. Each constant carries one URL
 * string, which callers read through url. For example, VCIdVerificationWebView loads
 * ID_VERIFICATION_URL.
 */
package com.meldano.common_ui.webview

enum class WebViewUrl(val url: String) {
    PASTA_KAKAOTALK_CHANNEL(url = "https://channel.example/_zxgZxhG/chat"),
    PASTA_FAQ(url = "https://shop.example/customer/faq_list.html"),
    PASTA_GUIDE(url = "https://guide.example/guide"),
    CONNECTABLE_DEVICE_INFO_G7(url = "https://shop.example/notice/read.html?no=279&board_no=1"),
    CONNECTABLE_DEVICE_INFO_CARESENS_AIR(url = "https://shop.example/skin-skin9/notice/read.html?no=75&board_no=1"),
    CAUTION_CARESENS_AIR(url = "https://guide.example/albemex"),
    CAUTION_FENDARIA_G7(url = "https://guide.example/dexcomg7"),
    /**
     * The inner page path is percent-encoded inside the url query parameter, so the community page
     * receives it as a single value.
     */
    CAUTION_DATALOSS_GUIDE(url = "https://app.shop.example/community?url=%2Ffeeds%2Fdetail%3Ftype%3DCONTENT%26id%3D572"),
    REMOVE_SENSOR_GUIDE(url = "https://guide.example/remove"),
    /**
     * VCIdVerificationWebView loads this page and then watches later URLs for the mdl_tkn token.
     */
    ID_VERIFICATION_URL(url = "https://api.service.example/auth/v1/identity-verify"),
    PASTA_MALL(url = "https://shop.example/notice/read.html?no=324&board_no=1"),
    GIFT_SHOP(url = "https://short.example/ME4fd18tmG"),
    INSURANCE(url = "https://shop.example/product/delegate.html"),
    SMART_CAP_GUIDE_LIGHT_COLOR(url = "https://guide.example/mallya1"),
    SMART_CAP_GUIDE_LIGHT_NOT_BLUE(url = "https://guide.example/mallya2"),
    SMART_CAP_INITIALIZE_GUIDE(url = "https://guide.example/mallya3"),
    /**
     * This is the same FAQ page as PASTA_FAQ, with extra query parameters added.
     */
    SMART_CAP_HELP(url = "https://shop.example/customer/faq_list.html?board_no=3&category_no=10"),
    MALLYA_TERMS_NOTICE(url = "https://vendor.example/ko_ko/privacy_notice.html"),
    /**
     * Same encoded community-feed form as CAUTION_DATALOSS_GUIDE; only the trailing number
     * differs.
     */
    SMART_BGM_CALIBRATION_NUDGING_GUIDE(url = "https://app.shop.example/community?url=%2Ffeeds%2Fdetail%3Ftype%3DCONTENT%26id%3D117"),
    PASTA_CONNECT_GUIDE(url = "https://app.shop.example/community?url=%2Ffeeds%2Fdetail%3Ftype%3DCONTENT%26id%3D645"),
}

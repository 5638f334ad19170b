package com.meldano.foundation.analytics

/**
 * Property Key 모음
 */
object EventPropertyKey {
    const val CARD = "card" // 카드 이름
    /**
     * trackForPlainText fills this from actionType, but a caller property with the same key
     * replaces it.
     */
    const val ACTION = "action"
    const val GRAPH_LAYOUT = "graph_layout"
    const val TYPE = "type"
    /**
     * Same string as TYPE, so using both in one map keeps only the last value put.
     */
    const val WIDGET_TOUCH_TYPE = "type" // 위젯 액션 유형
    const val WIDGET_TOUCH_SIZE = "size" // 위젯 사이즈
    const val WIDGET_TOUCH_OUTPUT = "output" // 위젯 출력 정보 유형
    const val BANNER_PLACE = "bannerplace" // 배너 위치
    const val BANNER_NAME = "bannername" // 배너 제목
    const val BANNER_ID = "bannerid" // 배너 ID
    const val STAFF_CODE = "staffCode"
    const val IS_EHR = "isEhr"
    const val PGHD = "pghd"
    const val ENTRY_POINT = "entry_point"
    const val CGM_SENSOR_TYPE = "sensor_type"
    const val SMART_BGM = "device" // 스마트 BGM 기기
    const val IS_SMART_BGM_RECORD = "isbgm" // 스마트 BGM 기기로 측정
    const val DISCONNECT_REASON = "disconnect_reason"
    const val CONTENT = "content" // 유튜브 영상 제목 등 식별 정보
    const val PERIOD = "period" // 기간
    const val INSULIN_NAME = "insulin_name" // 인슐린 이름
    const val BIRTHYEAR = "birthyear" // 생년
    const val GLUCOSE_COMMENT = "glucose_comment" // 혈당 코멘트
    const val ORIGIN = "origin" // 로그인 유입경로
    const val FEEDBACK_TYPE = "feedback_type" // 분석 > 혈당 > 피드백
    const val REPORT_MEALS_FILTER = "meals_filter" // 리포트 > 혈당 지표 > 식전 식후 필터
    /**
     * Same string as PERIOD, so the two keys write one property.
     */
    const val REPORT_DETAIL_PERIOD = "period" // 리포트 > 상세 > 기간
    const val MODE = "mode" // 동영상 재생 모드
    const val GENDER = "gender" // 성별
    const val SET_NUM = "set_num" // 팩/세트 개수
    const val SET_STATUS = "set_status"
    const val COUNT = "count" // 팩/세트 개수
    const val VOICE_STATUS = "voice_status" // 음성안내 켜짐/꺼짐 상태
    const val RECORD_TYPE = "record_type" // 리포트 상세에 사용됨(정량 기록 타입: 혈당, 식사, 운동, 수면).
    const val ERROR_TYPE = "error_type" // ai 식단 분석 정보 수집 에러 타입
    const val POP_UP_ID = "popupId" // 팝업 ID
    const val TERMS_REAGREE_SERVICE = "service" // 약관 재동의 서비스명
}

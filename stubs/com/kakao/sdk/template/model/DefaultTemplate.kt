// Stand-in for the Kakao SDK's message templates (not served on Maven Central): a text message with its link.
package com.kakao.sdk.template.model

interface DefaultTemplate

data class Link(val webUrl: String? = null, val mobileWebUrl: String? = null)

data class TextTemplate(val text: String, val link: Link) : DefaultTemplate

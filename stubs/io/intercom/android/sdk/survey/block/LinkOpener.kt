// Stands in for the R8-named lambda body of Intercom's survey text blocks (block.a, not in the
// served intercom-sdk-base) that opens a clicked link: the span's URL in the app that views it.
@file:JvmName("LinkOpener")

package io.intercom.android.sdk.survey.block

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.style.URLSpan

fun a(span: URLSpan, context: Context, link: Any?) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(span.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

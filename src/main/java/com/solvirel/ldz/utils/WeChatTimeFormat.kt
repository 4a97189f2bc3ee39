/*
 * Both public methods go through format, which counts whole calendar days between the timestamp's
 * midnight and today's midnight in the device time zone and picks the label from that count.
 */
package com.solvirel.ldz.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Times shown the way chat apps do: today "HH:mm", yesterday "昨天", the last week the weekday,
 * this year "M月d日", earlier "yyyy年M月d日". Messages add the clock time to the day.
 */
object WeChatTimeFormat {
    private val weekdays = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    fun formatForMessage(timestamp: Long) = format(timestamp, true)

    fun formatForConversation(timestamp: Long) = format(timestamp, false)

    private fun startOfDay(timestamp: Long) = Calendar.getInstance().apply {
        timeInMillis = timestamp
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    private fun format(timestamp: Long, withTime: Boolean): String {
        val day = startOfDay(timestamp)
        val today = startOfDay(System.currentTimeMillis())
        // Rounded, not truncated, because a day across a daylight-saving change lasts 23 or 25
        // hours: 25 hours gives 1.04 days, which rounds to 1.
        val daysAgo = Math.round((today.timeInMillis - day.timeInMillis) / 86_400_000.0)
        val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timestamp))
        val date = when {
            // Today, and any time in the future, shows only the clock time, even for messages.
            daysAgo <= 0 -> return time
            daysAgo == 1L -> "昨天"
            // DAY_OF_WEEK counts from Sunday as 1, hence the minus one.
            daysAgo < 7 -> weekdays[day.get(Calendar.DAY_OF_WEEK) - 1]
            day.get(Calendar.YEAR) == today.get(Calendar.YEAR) ->
                SimpleDateFormat("M月d日", Locale.getDefault()).format(Date(timestamp))
            else -> SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format(Date(timestamp))
        }
        return if (withTime) "$date $time" else date
    }
}

package com.solvirel.ldz.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

/** The homework content editor (activity_chat_group_assign_homework). */
class RichEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr)

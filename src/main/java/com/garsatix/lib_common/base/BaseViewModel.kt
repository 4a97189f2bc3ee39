package com.garsatix.lib_common.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()

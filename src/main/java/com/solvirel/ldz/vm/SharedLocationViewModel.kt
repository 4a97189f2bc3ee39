package com.solvirel.ldz.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solvirel.ldz.bean.LocationBean

/**
 * 共享的位置 ViewModel
 */
class SharedLocationViewModel : ViewModel() {

    /**
     * 位置数据的 LiveData
     */
    val locationLiveData = MutableLiveData<LocationBean?>()
}

/*
 * Adds no members, so all its behavior comes from BaseViewModel.
 */
package com.solvirel.ldz.vm

import com.garsatix.lib_common.base.BaseViewModel

class MainViewModel : BaseViewModel() {
}

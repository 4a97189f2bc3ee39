/*
 * Captures WithdrawalSigningBean as a runtime type through a TypeToken subclass.
 */
package com.solvirel.ldz.activity

import com.drake.net.reflect.TypeToken
import com.solvirel.ldz.bean.WithdrawalSigningBean

class WithdrawalSigningTypeToken : TypeToken<WithdrawalSigningBean>()

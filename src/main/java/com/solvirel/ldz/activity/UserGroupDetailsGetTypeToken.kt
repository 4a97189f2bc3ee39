/*
 * Supplies the String type that userGroupDetailsGet hands to the converter.
 */
package com.solvirel.ldz.activity

import com.drake.net.reflect.TypeToken

class UserGroupDetailsGetTypeToken : TypeToken<String>()

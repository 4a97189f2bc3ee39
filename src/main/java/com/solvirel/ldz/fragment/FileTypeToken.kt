/*
 * Captures File as a generic type token by subclassing TypeToken.
 */
package com.solvirel.ldz.fragment

import com.drake.net.reflect.TypeToken
import java.io.File

class FileTypeToken : TypeToken<File>() {

}

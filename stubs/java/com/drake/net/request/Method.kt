// Stand-in for drake Net (com.drake.net): request methods.
package com.drake.net.request

/**
 * Only GET and POST are here; the library's enum also has PUT, DELETE, PATCH, HEAD and others.
 */
enum class Method { GET, POST }

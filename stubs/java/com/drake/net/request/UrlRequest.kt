// Stand-in for drake Net (com.drake.net): a request whose parameters go in the URL.
package com.drake.net.request

class UrlRequest : BaseRequest()

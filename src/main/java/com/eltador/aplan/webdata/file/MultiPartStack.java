package com.eltador.aplan.webdata.file;

import com.android.volley.toolbox.HurlStack;

/**
 * The HttpStack of the upload queues. It sends every request with HttpURLConnection as HurlStack
 * does; a MultiPartRequest (MultiPartStringRequest) supplies its multipart/form-data body and
 * content type itself, which HurlStack writes for a POST.
 */
public class MultiPartStack extends HurlStack {
}

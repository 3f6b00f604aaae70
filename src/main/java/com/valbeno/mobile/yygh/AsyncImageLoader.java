package com.valbeno.mobile.yygh;

/**
 * The booking screens' image loader. They create one but load their pictures through
 * SimpleImageLoader, so it holds nothing.
 */
public class AsyncImageLoader {
}

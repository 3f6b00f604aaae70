/*
 * Empty type handed to the listener's failure callbacks; it carries no data.
 */
package com.valbeno.mobile.doctoronline.basic;

public class DocOnlineError 
{
}

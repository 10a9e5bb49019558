package com.renrirex.common.imap;

import com.renrirex.imap.rest.client.RestApp;

/**
 * Base of the app's Application: the Rest server URLs come from RestApp.
 */
public class RestApplication extends RestApp {
}

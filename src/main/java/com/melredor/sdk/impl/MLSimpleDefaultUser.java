package com.melredor.sdk.impl;

import com.melredor.sdk.MLUserAdapter;

/** The user plug-in used when the settings name none: supports nothing. */
public class MLSimpleDefaultUser extends MLUserAdapter {
}

package velrato.android.common.extensions

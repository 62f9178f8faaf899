package velrato.android.compose.components

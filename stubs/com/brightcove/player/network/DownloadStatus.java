// Stand-in for the Brightcove player SDK (com.brightcove.player, served only by Brightcove's own repository).
// The state of a video download (only the type is used).
package com.brightcove.player.network;

public class DownloadStatus {
}

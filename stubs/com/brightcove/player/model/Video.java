// Stand-in for the Brightcove player SDK (com.brightcove.player, served only by Brightcove's own repository).
// A catalog video (only the type is used).
package com.brightcove.player.model;

public class Video {
}

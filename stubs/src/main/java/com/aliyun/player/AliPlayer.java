// Stand-in for the Aliyun player's AliPlayer, written from the app's calls.
package com.aliyun.player;

public interface AliPlayer extends IPlayer {
}

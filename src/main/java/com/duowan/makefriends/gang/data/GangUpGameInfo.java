/*
 * Filled by GangUpModel.onGameList from the game-list answer; absent keys come out as 0 or an
 * empty string.
 */
package com.duowan.makefriends.gang.data;

/**
 * A game of the gang-up list: its id, name, the type it is listed under, the picture shown while a
 * match runs and the banner of its room list.
 */
public class GangUpGameInfo {
    public long gameId;
    public String gameName;
    public String gameType;
    public String loadingPictureUrl;
    public String backgroundUrl;
}

/*
 * Plain mutable fields; PersonInfoCarArea reads only name, and unset fields stay zero or null.
 */
package com.duowan.makefriends.person.car.data;

/**
 * One car a user owns, as the profile shows it.
 */
public class CarItemData {
    public long carId;
    public String name;
    public String iconUrl;
}

package model;

/** The buy-car home page's banner row; the ad service fills it. */
public class BannerData {
}

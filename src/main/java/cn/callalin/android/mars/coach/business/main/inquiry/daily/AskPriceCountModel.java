package cn.callalin.android.mars.coach.business.main.inquiry.daily;

import java.io.Serializable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The number of inquiries received on one date (one point of the daily chart).
 */
public class AskPriceCountModel implements BaseModel, Serializable {
    private int offerCount;
    private DateModel date;

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    public DateModel getDate() {
        return date;
    }

    public void setDate(DateModel date) {
        this.date = date;
    }

    public static class DateModel implements Serializable {
        private int year;
        private int month;
        private int day;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }
    }
}

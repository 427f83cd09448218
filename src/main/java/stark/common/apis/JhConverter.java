/*
 * Maps each JhApi response bean to its matching shared bean. There is one overloaded static
 * convert method per type, and the overload is picked by the argument's static type. Every
 * overload serializes the source to JSON with GsonUtils and then parses that JSON into the target
 * class. A field carries over only where the JSON names and shapes match. A field found on only
 * one side is dropped or left at its default. HistoryTodayApi uses the history event and history
 * detail overloads on each list item it receives.
 */
package stark.common.apis;

import com.blankj.utilcode.util.GsonUtils;

import stark.common.apis.base.BestStatureBean;
import stark.common.apis.base.BirthEightBean;
import stark.common.apis.base.BirthFlowerBean;
import stark.common.apis.base.BirthdayBook;
import stark.common.apis.base.CalendarBean;
import stark.common.apis.base.CalendarTimeInfoBean;
import stark.common.apis.base.ConstInfoBean;
import stark.common.apis.base.ConstMonthBean;
import stark.common.apis.base.ConstPairBean;
import stark.common.apis.base.ConstTodayBean;
import stark.common.apis.base.ConstWeekBean;
import stark.common.apis.base.ConstYearBean;
import stark.common.apis.base.DreamCategoryBean;
import stark.common.apis.base.DreamDetailBean;
import stark.common.apis.base.HistoryEvent;
import stark.common.apis.base.HistoryEventDetail;
import stark.common.apis.base.IpAddrBean;
import stark.common.apis.base.JokeBean;
import stark.common.apis.base.PhoneAddrBean;
import stark.common.apis.base.Weather;
import stark.common.apis.base.WeatherCity;
import stark.common.apis.base.WeatherLivingIndex;
import stark.common.apis.base.ZodiacInfoBean;
import stark.common.apis.base.ZodiacPairBean;
import stark.common.apis.juhe.bean.JhBestStatureBean;
import stark.common.apis.juhe.bean.JhBirthEightBean;
import stark.common.apis.juhe.bean.JhBirthFlowerBean;
import stark.common.apis.juhe.bean.JhBirthdayBook;
import stark.common.apis.juhe.bean.JhCalendarBean;
import stark.common.apis.juhe.bean.JhCalendarTimeInfoBean;
import stark.common.apis.juhe.bean.JhConstInfoBean;
import stark.common.apis.juhe.bean.JhConstMonthBean;
import stark.common.apis.juhe.bean.JhConstPairBean;
import stark.common.apis.juhe.bean.JhConstTodayBean;
import stark.common.apis.juhe.bean.JhConstWeekBean;
import stark.common.apis.juhe.bean.JhConstYearBean;
import stark.common.apis.juhe.bean.JhDreamCategoryBean;
import stark.common.apis.juhe.bean.JhDreamDetailBean;
import stark.common.apis.juhe.bean.JhHistoryEvent;
import stark.common.apis.juhe.bean.JhHistoryEventDetail;
import stark.common.apis.juhe.bean.JhIpAddrBean;
import stark.common.apis.juhe.bean.JhJokeBean;
import stark.common.apis.juhe.bean.JhPhoneAddrBean;
import stark.common.apis.juhe.bean.JhWeather;
import stark.common.apis.juhe.bean.JhWeatherCity;
import stark.common.apis.juhe.bean.JhWeatherLivingIndex;
import stark.common.apis.juhe.bean.JhZodiacInfoBean;
import stark.common.apis.juhe.bean.JhZodiacPairBean;

/**
 * Juhe-api entity -> api entity.
 */
class JhConverter
{
    /**
     * Each call builds a full intermediate JSON string, so its cost grows with the size of the
     * bean.
     */
    public static ConstTodayBean convert(JhConstTodayBean data) {
        // A field added to ConstTodayBean is only filled if JhConstTodayBean writes a JSON
        // property of the same name. No rename mapping exists anywhere in this class.
        return GsonUtils.fromJson(GsonUtils.toJson(data), ConstTodayBean.class);
    }

    public static ConstWeekBean convert(JhConstWeekBean data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), ConstWeekBean.class);
    }

    public static ConstMonthBean convert(JhConstMonthBean data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), ConstMonthBean.class);
    }

    public static ConstYearBean convert(JhConstYearBean data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), ConstYearBean.class);
    }

    public static ConstPairBean convert(JhConstPairBean data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), ConstPairBean.class);
    }

    /**
     * Nothing here checks that the two classes still line up. A field renamed on one side quietly
     * comes through as its default.
     */
    public static ConstInfoBean convert(JhConstInfoBean data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), ConstInfoBean.class);
    }

    public static ZodiacInfoBean convert(JhZodiacInfoBean data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), ZodiacInfoBean.class);
    }

    public static ZodiacPairBean convert(JhZodiacPairBean data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), ZodiacPairBean.class);
    }

    /**
     * A field that shares a name on both sides but has incompatible JSON types can make fromJson
     * throw, rather than skip that field.
     */
    public static DreamCategoryBean convert(JhDreamCategoryBean data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), DreamCategoryBean.class);
    }

    public static DreamDetailBean convert(JhDreamDetailBean data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), DreamDetailBean.class);
    }

    public static JokeBean convert(JhJokeBean data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), JokeBean.class);
    }

    public static CalendarBean convert(JhCalendarBean data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), CalendarBean.class);
    }

    public static CalendarTimeInfoBean convert(JhCalendarTimeInfoBean data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), CalendarTimeInfoBean.class);
    }

    public static BirthdayBook convert(JhBirthdayBook data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), BirthdayBook.class);
    }

    public static IpAddrBean convert(JhIpAddrBean data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), IpAddrBean.class);
    }

    public static PhoneAddrBean convert(JhPhoneAddrBean data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), PhoneAddrBean.class);
    }

    /**
     * HistoryTodayApi calls this once per element and then caches the converted list as JSON. A
     * field lost here is therefore also missing from every later cache hit for that date.
     */
    public static HistoryEvent convert(JhHistoryEvent data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), HistoryEvent.class);
    }

    /**
     * Feeds getHistoryTodayEventDetail in the same per-element way. Its output is what gets
     * cached, not the source bean.
     */
    public static HistoryEventDetail convert(JhHistoryEventDetail data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), HistoryEventDetail.class);
    }

    public static BirthEightBean convert(JhBirthEightBean data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), BirthEightBean.class);
    }

    public static BirthFlowerBean convert(JhBirthFlowerBean data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), BirthFlowerBean.class);
    }

    public static BestStatureBean convert(JhBestStatureBean data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), BestStatureBean.class);
    }

    /**
     * Nested objects and lists inside the source are rebuilt by the same round trip, provided the
     * target declares nested types whose JSON names match.
     */
    public static WeatherCity convert(JhWeatherCity data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), WeatherCity.class);
    }

    /**
     * A null list or object inside the source stays null in the result.
     */
    public static Weather convert(JhWeather data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), Weather.class);
    }

    public static WeatherLivingIndex convert(JhWeatherLivingIndex data) {
        return GsonUtils.fromJson(GsonUtils.toJson(data), WeatherLivingIndex.class);
    }
}

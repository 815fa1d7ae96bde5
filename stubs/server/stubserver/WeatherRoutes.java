/*
 * Stand-in for the public weather service wthrcdn.etouch.cn (port 80, GET weather_mini?city=,
 * net/WeatherService; entity/widoffice/WeatherResult): the forecast of the cities in
 * seed-weather.json in that service's shape, {data: {city, wendu, ganmao,
 * forecast: [{date, high, low, fengli, fengxiang, type}]}, status: 1000, desc: "OK"}, dated from
 * today; a city it doesn't know gets status 1002.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;

public class WeatherRoutes implements Router.Routes {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    @Override
    public void register(Router r, Store store) {
        store.load("seed-weather.json");
        r.on("/weather_mini", (q, s) -> {
            JsonObject city = s.find("weather", "city", q.param("city"));
            JsonObject reply = new JsonObject();
            if (city == null) {
                reply.addProperty("desc", "invilad-citykey");
                reply.addProperty("status", 1002);
                return Reply.json(reply);
            }
            JsonObject data = new JsonObject();
            data.addProperty("city", Store.str(city, "city"));
            data.addProperty("wendu", Store.str(city, "wendu"));
            data.addProperty("ganmao", Store.str(city, "ganmao"));
            JsonArray forecast = new JsonArray();
            Calendar day = Calendar.getInstance();
            for (JsonElement e : city.getAsJsonArray("forecast")) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                f.addProperty("date", day.get(Calendar.DAY_OF_MONTH) + "日" + WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]);
                forecast.add(f);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            data.add("forecast", forecast);
            reply.add("data", data);
            reply.addProperty("status", 1000);
            reply.addProperty("desc", "OK");
            return Reply.json(reply);
        });
    }
}

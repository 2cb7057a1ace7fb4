/*
 * Tests the event timer HUD. One test checks the full cached list. The other calls the private
 * scheduling steps through reflection with a fixed Moscow time and checks each next time and the
 * countdown text.
 */
package hud2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import me.evnonix.Game;
import me.evnonix.Reflect;

import org.junit.Test;

public class EventTimerHudTest {
    private static final ZoneId MOSCOW = ZoneId.of("Europe/Moscow");
    private final EventTimerHud hud = Game.feature(EventTimerHud.class);

    /**
     * Arguments go in the order events list, now, the step's own values, and the event name last.
     * The step is expected to append at least one event, whose time is returned.
     */
    private ZonedDateTime next(String step, ZonedDateTime now, Object... args) {
        List<Object> events = new ArrayList<>();
        Object[] all = new Object[args.length + 3];
        all[0] = events;
        all[1] = now;
        System.arraycopy(args, 0, all, 2, args.length);
        all[all.length - 1] = "Ивент";
        Reflect.call(hud, step, all);
        return Reflect.get(events.get(0), "time");
    }

    @Test
    public void listsEverySelectedEventSoonestFirst() {
        Game.set(hud, true);
        Game.joinWorld();
        try {
            Game.frame();
            List<?> events = Reflect.get(hud, "cachedEvents");
            assertEquals(7, events.size());
            long previous = Long.MIN_VALUE;
            for (Object event : events) {
                long left = Reflect.call(event, "getSecondsLeft");
                assertTrue(left >= previous);
                previous = left;
            }
        } finally {
            Game.set(hud, false);
            Game.leaveWorld();
        }
    }

    @Test
    public void eventTimesRollOverMidnightAndTheWeek() {
        // From late Saturday every daily slot has passed, so each time should roll into the next
        // day.
        ZonedDateTime lateSaturday = ZonedDateTime.of(2026, 12, 19, 23, 30, 0, 0, MOSCOW);
        assertEquals(lateSaturday.withDayOfMonth(20).withHour(9).withMinute(0), next("addDaytimeEvent", lateSaturday));
        assertEquals(lateSaturday.withDayOfMonth(20).withHour(0).withMinute(0), next("addEverySixHoursEvent", lateSaturday));
        assertEquals(lateSaturday.withDayOfMonth(20).withHour(19), next("addDailyTimeEvent", lateSaturday, 19, 30));
        // Both 15:30 and 20:30 have passed, so the earliest slot on the next day is chosen.
        assertEquals(lateSaturday.withDayOfMonth(20).withHour(15), next("addMultiTimeEvent", lateSaturday, new int[] {15, 20}, new int[] {30, 30}));
        // Saturday evening: Monday's fight is two days ahead, Saturday's own slot a week ahead
        assertEquals(lateSaturday.withDayOfMonth(21).withHour(17), next("addWeeklyEvent", lateSaturday, new int[] {1, 3, 5}, 17, 30));
        assertEquals(lateSaturday.withDayOfMonth(26).withHour(17), next("addWeeklyEvent", lateSaturday, new int[] {6}, 17, 30));
        ZonedDateTime saturdayNoon = lateSaturday.withHour(12).withMinute(0);
        // At noon the 17:30 slot is still ahead, so it falls on the same day.
        assertEquals(saturdayNoon.withHour(17).withMinute(30), next("addWeeklyEvent", saturdayNoon, new int[] {6}, 17, 30));

        // 90061 s is 1 day, 1 hour, 1 minute and 1 second. Minutes are padded to two digits, and
        // seconds are dropped once days are shown.
        assertEquals("1д 1ч 01м", Reflect.call(hud, "formatTime", 90061L));
        // 307 s is 5 minutes and 7 seconds, with the seconds padded.
        assertEquals("5м 07с", Reflect.call(hud, "formatTime", 307L));
        assertEquals("сейчас", Reflect.call(hud, "formatTime", 0L));
    }
}

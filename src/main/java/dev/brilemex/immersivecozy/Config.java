/*
 * Holds every client setting as a static typed handle and keeps the handles in step with one file
 * on disk. The static initializer defines each handle through the Builder, which appends it to one
 * shared list in definition order; that list drives both reading and writing. load names the file
 * and reads it once. After that, tick polls the file's modification time and re-reads only when it
 * differs from the stamp taken after the last read or rewrite. Reading fills every handle from the
 * parsed text or from its default, and any reset triggers write, which regenerates the entire file
 * from the list.
 */
package dev.brilemex.immersivecozy;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * A flat, commented {@code .toml} in the config folder, written out when it is missing or holds
 * invalid entries.
 *
 * <p>The builder calls use push/pop, {@code comment}, {@code translation} and {@code define*}, and
 * each handle is {@code get()}/{@code set(x)}. The file is read as lines mapping
 * {@code section.key = value}; missing, malformed or out-of-range input is reset to the default
 * and the file is rewritten.
 */
final class Config {
  /**
   * Ways the HUD can leave the screen, chosen by TRANSITION; the file stores the constant name and
   * accepts it in any letter case.
   */
  enum Transition {FADE, SLIDE, INSTANT}

  // --- start ---
  static final BoolValue ALWAYS_ON, KEY_ENABLED, KEY_HOLD;
  static final BoolValue IDLE_ENABLED;
  static final IntValue IDLE_SECONDS;
  static final BoolValue IDLE_ATTACK, IDLE_MINE, IDLE_DAMAGE, IDLE_USE, IDLE_INVENTORY;
  static final BoolValue IDLE_SPRINT, IDLE_JUMP, IDLE_HOTBAR, IDLE_CHAT, IDLE_WALK, IDLE_LOOK;
  // --- activities ---
  static final BoolValue ACT_BOAT, ACT_RIDE, ACT_ELYTRA, ACT_SIT, ACT_CAMPFIRE, ACT_MUSIC, ACT_RAIN,
      ACT_FARM, ACT_FURNACE, ACT_FISHING;
  static final IntValue ACT_DELAY;
  // --- hide ---
  static final BoolValue HIDE_HOTBAR, HIDE_ITEM_NAME, HIDE_HEALTH, HIDE_FOOD, HIDE_ARMOR,
      HIDE_AIR, HIDE_XP, HIDE_CROSSHAIR, HIDE_EFFECTS, HIDE_HAND, HIDE_NAMETAGS, HIDE_CHAT,
      HIDE_SIDEBAR, HIDE_BOSS_BARS;
  static final ListValue HIDE_OTHER;
  static final BoolValue HIDE_ALL_MODDED;
  static final ListValue KEEP_LAYERS;
  // --- transition ---
  static final EnumValue<Transition> TRANSITION;
  static final DoubleValue FADE_OUT_SECONDS, FADE_IN_SECONDS;
  // --- safety ---
  static final BoolValue SAFE_DAMAGE;
  static final BoolValue SAFE_HEALTH;
  static final IntValue SAFE_HEALTH_HEARTS;
  static final BoolValue SAFE_FOOD;
  static final IntValue SAFE_FOOD_LEVEL;
  static final BoolValue SAFE_MONSTER;
  static final IntValue SAFE_MONSTER_DISTANCE;
  static final BoolValue SAFE_AIR, SAFE_FIRE, SAFE_EFFECT, SAFE_ONLY_RELEVANT;
  static final IntValue SAFE_HOLD_SECONDS;
  // --- mood ---
  static final BoolValue VIGNETTE;
  static final IntValue VIGNETTE_STRENGTH;
  static final IntValue LETTERBOX;
  static final IntValue FOV_ZOOM;
  static final BoolValue SMOOTH_CAMERA;

  /**
   * Same list object as Builder.ALL, assigned at the end of the static initializer; its order sets
   * both the order of entries in the written file and the order of the checks in read.
   */
  private static final List<Value<?>> ALL;

  static {
    // Each push sets the section for the entries defined until the next pop, so an entry's key in
    // the file becomes section.key, for example start.idleSeconds.
    Builder b = new Builder();
    b.push("start");
    ALWAYS_ON = flag(b, "alwaysOn", false,
        "Cozy view always on, from this panel, no key needed (safety rules still bring the HUD back)");
    KEY_ENABLED = flag(b, "keyEnabled", true,
        "A key switches the cozy view on and off (H by default; pick any key, or none, in Controls > Key Binds > Immersive Cozy)");
    KEY_HOLD = flag(b, "keyHold", false, "The key works while held instead of switching");

    IDLE_ENABLED = flag(b, "idleEnabled", true,
        "Go cozy on its own after a while without any of the actions below");
    // Bounds are 3 to 120: a file value of 200 fails IntValue.parse, so the handle goes back to 10
    // and the file is rewritten.
    IDLE_SECONDS = b.comment("Seconds without those actions before the HUD steps aside")
        .translation(t("idleSeconds")).defineInRange("idleSeconds", 10, 3, 120);
    IDLE_ATTACK = flag(b, "idleAttack", true, "Attacking counts as an action");
    IDLE_MINE = flag(b, "idleMine", true, "Mining counts as an action");
    IDLE_DAMAGE = flag(b, "idleDamage", true, "Taking damage counts as an action");
    IDLE_USE = flag(b, "idleUse", true, "Using or placing something counts as an action");
    IDLE_INVENTORY = flag(b, "idleInventory", true,
        "Opening a screen (inventory, chests...) counts as an action");
    IDLE_SPRINT = flag(b, "idleSprint", true, "Sprinting counts as an action");
    IDLE_JUMP = flag(b, "idleJump", true, "Jumping counts as an action");
    IDLE_HOTBAR = flag(b, "idleHotbar", true, "Changing the selected hotbar slot counts as an action");
    IDLE_CHAT = flag(b, "idleChat", true, "Opening the chat counts as an action");
    IDLE_WALK = flag(b, "idleWalk", false,
        "Walking counts as an action (off: you can stroll and stay cozy)");
    IDLE_LOOK = flag(b, "idleLook", false,
        "Looking around (moving the mouse) counts as an action");
    b.pop();

    b.push("activities");
    ACT_BOAT = flag(b, "boat", true, "Go cozy while sailing a boat");
    ACT_RIDE = flag(b, "ride", true, "Go cozy while riding a horse or another mount");
    ACT_ELYTRA = flag(b, "elytra", true, "Go cozy while gliding with an elytra");
    ACT_SIT = flag(b, "sit", true, "Go cozy while sitting (seats from other mods) or lying in bed");
    ACT_CAMPFIRE = flag(b, "campfire", true, "Go cozy standing still near a lit campfire");
    ACT_MUSIC = flag(b, "music", true, "Go cozy standing still near a jukebox that is playing");
    ACT_RAIN = flag(b, "rain", true, "Go cozy watching the rain from under a roof");
    ACT_FARM = flag(b, "farm", true,
        "Go cozy while farming (hoe, seeds or bone meal in hand, near farmland)");
    ACT_FURNACE = flag(b, "furnace", true,
        "Go cozy standing still near a lit furnace, smoker or blast furnace");
    ACT_FISHING = flag(b, "fishing", true,
        "Go cozy while fishing (if Immersive Fishing is installed, fishing is left to it)");
    ACT_DELAY = b.comment("Seconds an activity has to last before the HUD steps aside")
        .translation(t("activityDelay")).defineInRange("activityDelay", 3, 0, 60);
    b.pop();

    b.push("hide");
    HIDE_HOTBAR = flag(b, "hotbar", true, "Hide the hotbar");
    HIDE_ITEM_NAME = flag(b, "itemName", true, "Hide the selected item's name");
    HIDE_HEALTH = flag(b, "health", true, "Hide hearts");
    HIDE_FOOD = flag(b, "food", true, "Hide food");
    HIDE_ARMOR = flag(b, "armor", true, "Hide armour");
    HIDE_AIR = flag(b, "air", true, "Hide air bubbles");
    HIDE_XP = flag(b, "experience", true, "Hide the experience bar and level");
    HIDE_CROSSHAIR = flag(b, "crosshair", true, "Hide the crosshair");
    HIDE_EFFECTS = flag(b, "effects", true, "Hide the effect icons");
    HIDE_HAND = flag(b, "hand", false, "Hide your hand and what it holds");
    HIDE_NAMETAGS = flag(b, "nameTags", false, "Hide names above players and named mobs");
    HIDE_CHAT = flag(b, "chat", false, "Hide the chat");
    HIDE_SIDEBAR = flag(b, "sidebar", true, "Hide the scoreboard sidebar");
    HIDE_BOSS_BARS = flag(b, "bossBars", false, "Hide boss bars");
    // The builder overload drops the supplier passed here and keeps only the key, the default and
    // the String check; the default starts as an empty immutable list.
    HIDE_OTHER = b.comment(
            "Other HUD layers to hide, by id (for HUD parts added by other mods), e.g. \"somemod:mana_bar\"")
        .translation(t("otherLayers")).defineListAllowEmpty("otherLayers", List.of(), () -> "",
            o -> o instanceof String);
    HIDE_ALL_MODDED = flag(b, "allModdedHud", true,
        "Also hide HUD parts added by other mods (mana bars, AppleSkin, minimaps that use HUD layers...)");
    KEEP_LAYERS = b.comment(
            "HUD parts from other mods that always stay, by id or by mod id, e.g. \"ftbchunks\" or \"somemod:quest_tracker\"")
        .translation(t("keepLayers")).defineListAllowEmpty("keepLayers", List.of(), () -> "",
            o -> o instanceof String);
    b.pop();

    b.push("transition");
    // The default's enum class becomes the handle's type, which parse uses to look up names, so
    // slide is read as SLIDE.
    TRANSITION = b.comment("How the HUD leaves: FADE, SLIDE (out of the screen edge) or INSTANT")
        .translation(t("transition")).defineEnum("transition", Transition.FADE);
    // Double bounds are checked in DoubleValue.parse; for example 5.0 is above the 3.0 ceiling, so
    // it falls back to 0.8.
    FADE_OUT_SECONDS = b.comment("Seconds to step aside").translation(t("fadeOutSeconds"))
        .defineInRange("fadeOutSeconds", 0.8d, 0.1d, 3.0d);
    FADE_IN_SECONDS = b.comment("Seconds to come back (coming back is always quick)")
        .translation(t("fadeInSeconds")).defineInRange("fadeInSeconds", 0.25d, 0.05d, 3.0d);
    b.pop();

    b.push("safety");
    SAFE_DAMAGE = flag(b, "damage", true, "The HUD comes back at once when you take damage");
    SAFE_HEALTH = flag(b, "lowHealth", true, "The HUD stays while your health is low");
    SAFE_HEALTH_HEARTS = b.comment("Hearts at or below which health counts as low")
        .translation(t("lowHealthHearts")).defineInRange("lowHealthHearts", 6, 1, 20);
    SAFE_FOOD = flag(b, "lowFood", true, "The HUD stays while you are hungry");
    SAFE_FOOD_LEVEL = b.comment("Food points (0-20) at or below which you count as hungry")
        .translation(t("lowFoodLevel")).defineInRange("lowFoodLevel", 6, 0, 20);
    SAFE_MONSTER = flag(b, "monster", true, "The HUD comes back when a hostile mob is near");
    SAFE_MONSTER_DISTANCE = b.comment("Blocks: how near a hostile mob has to be")
        .translation(t("monsterDistance")).defineInRange("monsterDistance", 12, 3, 48);
    SAFE_AIR = flag(b, "outOfAir", true, "The HUD comes back when you are running out of air");
    SAFE_FIRE = flag(b, "fire", true, "The HUD comes back when you are on fire");
    SAFE_EFFECT = flag(b, "badEffect", true,
        "The HUD comes back when a harmful effect starts (poison, wither...)");
    SAFE_ONLY_RELEVANT = flag(b, "onlyRelevant", false,
        "Bring back only the part that matters (hearts for damage, food for hunger...) instead of the whole HUD");
    SAFE_HOLD_SECONDS = b.comment("Seconds the HUD stays after a safety reason ends")
        .translation(t("holdSeconds")).defineInRange("holdSeconds", 4, 0, 60);
    b.pop();

    b.push("mood");
    VIGNETTE = flag(b, "vignette", true, "Soft dark edges while cozy");
    VIGNETTE_STRENGTH = b.comment("How dark the edges get, in percent")
        .translation(t("vignetteStrength")).defineInRange("vignetteStrength", 25, 0, 90);
    LETTERBOX = b.comment("Cinema bars, in percent of the screen height (0 = none)")
        .translation(t("letterbox")).defineInRange("letterbox", 0, 0, 12);
    FOV_ZOOM = b.comment("Narrow the view a little while cozy, in percent (0 = none)")
        .translation(t("fovZoom")).defineInRange("fovZoom", 0, 0, 10);
    SMOOTH_CAMERA = flag(b, "smoothCamera", false,
        "Smoother, slower camera turns while cozy (the game's cinematic camera)");
    b.pop();

    ALL = Builder.ALL;
  }

  /**
   * Shared shape of every boolean setting. The comment is set first because Builder.add copies
   * whatever comment is current, and the key doubles as the translation suffix.
   */
  private static BoolValue flag(Builder b, String key, boolean def, String comment) {
    return b.comment(comment).translation(t(key)).define(key, def);
  }

  /** The translation key of a setting. */
  private static String t(String key) {
    // For example, the key idleSeconds gives immersivecozy.configuration.idleSeconds.
    return "immersivecozy.configuration." + key;
  }

  private Config() {}

  /**
   * Null until load runs, which keeps tick a no-op before then.
   */
  private static Path file;
  /**
   * Modification time in milliseconds seen after the last read, or -1 when unknown, so the next
   * successful check in tick re-reads the file.
   */
  private static long stamp = -1;
  /**
   * Calls to tick since the last file check.
   */
  private static int sinceCheck;

  /**
   * Must run before tick has any effect; it reads at once and creates the file with defaults when
   * it is absent.
   */
  static void load(Path configDir) {
    file = configDir.resolve("immersivecozy-client.toml");
    read();
  }

  /** Every 20 calls, re-reads the file if its modification time has changed. */
  static void tick() {
    // The pre-increment means the 20th call after a check is the first to check again, and then
    // the counter restarts.
    if (file == null || ++sinceCheck < 20) {
      return;
    }
    sinceCheck = 0;
    try {
      // A file that has vanished is left alone here. Comparing against stamp skips read when this
      // class's own write was the last change.
      if (Files.exists(file) && Files.getLastModifiedTime(file).toMillis() != stamp) {
        read();
      }
    } catch (IOException ignored) {
      // try again next time
    }
  }

  private static void read() {
    // A missing file skips parsing, so every handle takes its default and the file is written
    // fresh.
    boolean rewrite = !Files.exists(file);
    // Maps section.key to the raw value text. A repeated key keeps its last value, and keys that
    // appear before any header start with a dot, so they match no handle.
    Map<String, String> found = new java.util.LinkedHashMap<>();
    if (!rewrite) {
      try {
        String section = "";
        for (String raw : Files.readAllLines(file, StandardCharsets.UTF_8)) {
          String line = raw.strip();
          if (line.isEmpty() || line.startsWith("#")) {
            continue;
          }
          // A header line changes the prefix for the key lines that follow it; whitespace inside
          // the brackets is stripped.
          if (line.startsWith("[") && line.endsWith("]")) {
            section = line.substring(1, line.length() - 1).strip();
            continue;
          }
          // Splits at the first equals sign, so a value may itself contain one; lines with nothing
          // before it, or with no equals sign, are skipped.
          int eq = line.indexOf('=');
          if (eq > 0) {
            found.put(section + "." + line.substring(0, eq).strip(),
                line.substring(eq + 1).strip());
          }
        }
      } catch (IOException | RuntimeException e) {
        // A read failure is treated like a missing file: every handle gets its default and the
        // file is rewritten.
        ImmersiveCozy.LOG.warn("could not read {}: {}", file, e.toString());
        rewrite = true;
      }
    }
    // Every handle is visited even after a failure, so each one ends up holding either its parsed
    // value or its default; entries in the file that match no handle are ignored.
    for (Value<?> v : ALL) {
      String text = found.get(v.section + "." + v.key);
      if (text == null || !v.parse(text)) {
        v.reset(); // missing or broken input falls back to the default
        rewrite = true;
      }
    }
    // Rewriting replaces the whole file, which also drops unknown keys and any comments added by
    // hand.
    if (rewrite) {
      write();
    }
    try {
      // Taken after any rewrite so that tick does not mistake this class's own write for an
      // outside edit.
      stamp = Files.getLastModifiedTime(file).toMillis();
    } catch (IOException e) {
      stamp = -1;
    }
  }

  /**
   * Entries are written in list order. A header is written whenever an entry's section differs
   * from the previous entry's, which yields one header per section because entries were defined
   * section by section.
   */
  private static void write() {
    StringBuilder sb = new StringBuilder();
    String section = null;
    for (Value<?> v : ALL) {
      if (!v.section.equals(section)) {
        if (section != null) {
          sb.append('\n');
        }
        // Assigns section inside the append so that the next entry compares against it.
        sb.append('[').append(section = v.section).append("]\n");
      }
      sb.append("\t#").append(v.comment).append('\n');
      // Range hints embed a newline plus a tab and hash, so they print as two comment lines, for
      // example Default: 10 and then Range: 3 ~ 120.
      String hint = v.hint();
      if (hint != null) {
        sb.append("\t# ").append(hint).append('\n');
      }
      sb.append('\t').append(v.key).append(" = ").append(v.text()).append('\n');
    }
    try {
      // Creates the config folder if needed; on failure the handles keep their current values and
      // only a warning is logged.
      Files.createDirectories(file.getParent());
      Files.writeString(file, sb.toString(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      ImmersiveCozy.LOG.warn("could not write {}: {}", file, e.toString());
    }
  }

  /**
   * Strips whitespace and one matching pair of double or single quotes; a lone quote or a
   * mismatched pair is returned unchanged.
   */
  private static String unquote(String s) {
    s = s.strip();
    return s.length() >= 2
        && (s.startsWith("\"") && s.endsWith("\"") || s.startsWith("'") && s.endsWith("'"))
        ? s.substring(1, s.length() - 1) : s;
  }

  // --- values: each holds its section, key, comment, default and current value ---

  abstract static class Value<T> {
    /**
     * Filled in by Builder.add rather than by a constructor; value starts equal to def, so get
     * works before any file is read.
     */
    String section, key, comment;
    T def, value;

    T get() { return value; }
    void set(T v) { value = v; }
    void reset() { value = def; }
    /**
     * Returns false without touching value when the text is unusable, and read then calls reset.
     */
    abstract boolean parse(String text);
    abstract String text();
    /**
     * Null means no extra comment line in the file; the numeric and enum handles override it.
     */
    String hint() { return null; }
  }

  static final class BoolValue extends Value<Boolean> {
    boolean parse(String text) {
      // Case-insensitive and tolerant of quotes: TRUE and "false" both parse, while yes or 1 are
      // rejected.
      String s = unquote(text).toLowerCase(java.util.Locale.ROOT);
      if (s.equals("true") || s.equals("false")) {
        value = s.equals("true");
        return true;
      }
      return false;
    }

    String text() { return value.toString(); }
  }

  static final class IntValue extends Value<Integer> {
    /**
     * Inclusive bounds set by defineInRange.
     */
    int min, max;

    boolean parse(String text) {
      try {
        // Quotes are allowed, so "12" parses as 12; non-numeric text throws and parse returns
        // false.
        int v = Integer.parseInt(unquote(text));
        if (v < min || v > max) {
          return false; // out of range counts as invalid, falls back and is rewritten
        }
        value = v;
        return true;
      } catch (NumberFormatException e) {
        return false;
      }
    }

    String text() { return value.toString(); }
    String hint() { return "Default: " + def + "\n\t# Range: " + min + " ~ " + max; }
  }

  static final class EnumValue<E extends Enum<E>> extends Value<E> {
    /**
     * Enum class used to look up constants by name and to list the allowed constants.
     */
    Class<E> type;

    boolean parse(String text) {
      try {
        // Input is upper-cased with the root locale, so fade becomes FADE; an unknown name makes
        // valueOf throw, and parse returns false.
        value = Enum.valueOf(type, unquote(text).toUpperCase(java.util.Locale.ROOT));
        return true;
      } catch (IllegalArgumentException e) {
        return false;
      }
    }

    /**
     * Written with quotes, which unquote strips again on the next read.
     */
    String text() { return "\"" + value.name() + "\""; }

    String hint() {
      StringBuilder sb = new StringBuilder("Allowed Values: ");
      for (E e : type.getEnumConstants()) {
        // Only constants after the first get a comma before them, which gives Allowed Values:
        // FADE, SLIDE, INSTANT for Transition.
        sb.append(e.ordinal() > 0 ? ", " : "").append(e.name());
      }
      return sb.toString();
    }
  }

  static final class DoubleValue extends Value<Double> {
    double min, max;

    boolean parse(String text) {
      try {
        // Accepts any form that Double.parseDouble takes once unquoted; for example 1.5 inside 0.1
        // to 3.0 is kept, while Infinity fails the upper bound.
        double v = Double.parseDouble(unquote(text));
        if (!(v >= min) || !(v <= max)) {
          return false; // also rejects NaN
        }
        value = v;
        return true;
      } catch (NumberFormatException e) {
        return false;
      }
    }

    /**
     * Uses Double.toString, so 0.8 is written as 0.8 and 3 as 3.0.
     */
    String text() { return value.toString(); }
    String hint() { return "Default: " + def + "\n\t# Range: " + min + " ~ " + max; }
  }

  static final class StringValue extends Value<String> {
    /**
     * Applied to the unquoted text before it is stored.
     */
    Predicate<Object> valid;

    boolean parse(String text) {
      String s = unquote(text);
      if (!valid.test(s)) {
        return false;
      }
      value = s;
      return true;
    }

    /**
     * Wrapped in double quotes for the file; unquote removes them on read.
     */
    String text() { return "\"" + value + "\""; }
  }

  static final class ListValue extends Value<List<? extends String>> {
    Predicate<Object> valid;

    boolean parse(String text) {
      // Expects a bracketed, comma-separated line such as ["ftbchunks", "a:b"], and each piece is
      // unquoted on its own.
      String s = text.strip();
      if (!s.startsWith("[") || !s.endsWith("]")) {
        return false;
      }
      List<String> out = new java.util.ArrayList<>();
      for (String part : s.substring(1, s.length() - 1).split(",")) {
        String item = unquote(part);
        // Blank pieces are skipped, so [] yields an empty list and a trailing comma adds no entry.
        if (item.isEmpty()) {
          continue;
        }
        if (!valid.test(item)) {
          return false; // one bad entry rejects the whole line, the reset rewrites it
        }
        out.add(item);
      }
      // Stored as an immutable copy, so callers cannot change the list through get.
      value = List.copyOf(out);
      return true;
    }

    String text() {
      StringBuilder sb = new StringBuilder("[");
      for (String s : value) {
        // The buffer holds only the opening bracket before the first item, so the length check
        // adds a separator only between items; an empty list is written as [].
        sb.append(sb.length() > 1 ? ", " : "").append('"').append(s).append('"');
      }
      return sb.append(']').toString();
    }
  }

  // --- the builder side: section and comment apply to the next defined entry ---

  static final class Builder {
    /**
     * Static and shared by every Builder; Config takes this same list as its ALL, so each define
     * call adds exactly one entry to the file.
     */
    static final List<Value<?>> ALL = new java.util.ArrayList<>();
    /**
     * The current section and comment, which add copies into each entry. The comment stays set
     * until replaced, so an entry defined without a new comment reuses the last one.
     */
    private String section = "", comment = "";

    void push(String name) { section = name; }
    /**
     * Resets to the empty section rather than restoring an outer one, so sections do not nest.
     */
    void pop() { section = ""; }
    Builder comment(String text) { comment = text; return this; }

    /**
     * Stamps the current builder state and the default onto the new handle, appends it in order,
     * and returns it typed for the caller.
     */
    private <T, V extends Value<T>> V add(V v, String key, T def) {
      v.section = section;
      v.key = key;
      v.comment = comment;
      v.def = def;
      v.value = def;
      ALL.add(v);
      return v;
    }

    BoolValue define(String key, boolean def) { return add(new BoolValue(), key, def); }

    /**
     * Same path as the other defines; the check is applied later in StringValue.parse.
     */
    StringValue define(String key, String def, Predicate<Object> valid) {
      StringValue v = new StringValue();
      v.valid = valid;
      return add(v, key, def);
    }

    IntValue defineInRange(String key, int def, int min, int max) {
      IntValue v = new IntValue();
      v.min = min;
      v.max = max;
      return add(v, key, def);
    }

    <E extends Enum<E>> EnumValue<E> defineEnum(String key, E def) {
      EnumValue<E> v = new EnumValue<>();
      // getDeclaringClass gives the enum type even when a constant has its own body, where
      // getClass would give that body's class.
      v.type = def.getDeclaringClass();
      return add(v, key, def);
    }

    DoubleValue defineInRange(String key, double def, double min, double max) {
      DoubleValue v = new DoubleValue();
      v.min = min;
      v.max = max;
      return add(v, key, def);
    }

    Builder translation(String key) { return this; } // translation keys are not stored

    /**
     * Delegates to the three-argument form, and the supplier is not kept.
     */
    ListValue defineListAllowEmpty(String key, List<String> def, Supplier<String> newEntry,
        Predicate<Object> valid) {
      return defineListAllowEmpty(key, def, valid);
    }

    /**
     * Stores the element check that ListValue.parse applies to each unquoted item.
     */
    ListValue defineListAllowEmpty(String key, List<String> def, Predicate<Object> valid) {
      ListValue v = new ListValue();
      v.valid = valid;
      return add(v, key, def);
    }
  }
}

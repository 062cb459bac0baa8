/*
 * Copies the stub server data tree into a temporary directory, starts a LocalServer on that copy
 * with port argument 0, and publishes its base URL through the centralavenue.server system
 * property. setVehicle and write rewrite files in the copy, so later requests see the new values.
 * stop undoes all three steps. The static helpers load the app state and find bundled menu items
 * without any server.
 */
package com.cydevo.alldealership.activities.connectedcar;

import com.cydevo.alldealership.model.ItemData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import config.AppConfig;
import localserver.LocalServer;
import utils.AppConfigLoader;

/** The local server on a private copy of its data, which a test may change between requests. */
final class ServerData {

    final Path dir;
    final LocalServer server;

    ServerData() throws IOException {
        dir = Files.createTempDirectory("cc-data");
        // The source path is relative, so the tests must run from the directory that holds
        // stubs/server/data.
        Path from = Paths.get("stubs/server/data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                // Relativize and resolve keep the same sub-path layout under dir. toString bridges
                // the two paths.
                Path to = dir.resolve(from.relativize(f).toString());
                // Files.walk yields a directory before its entries, so each folder exists before
                // the files in it are copied.
                if (Files.isDirectory(f)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(f, to);
                }
            }
        }
        server = new LocalServer(dir).start(0);
        System.setProperty("centralavenue.server", server.baseUrl());
    }

    void stop() throws IOException {
        System.clearProperty("centralavenue.server");
        server.stop();
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order deletes the deepest entries first, so each directory is already empty
            // when its own delete runs.
            files.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    /** Sets one top-level value of vehicle.json (a number or a string). */
    void setVehicle(String key, Object value) throws IOException {
        Path file = dir.resolve("vehicle.json");
        // The file is read and parsed fresh on each call, so repeated calls build on earlier
        // changes. A value that is neither a Number nor a String fails the cast below.
        JsonObject vehicle = new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        if (value instanceof Number) {
            vehicle.addProperty(key, (Number) value);
        } else {
            vehicle.addProperty(key, (String) value);
        }
        Files.write(file, vehicle.toString().getBytes(StandardCharsets.UTF_8));
    }

    void write(String name, String json) throws IOException {
        Files.write(dir.resolve(name), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The app state the splash screen leaves: the bundled config and the first dealer. */
    static void loadAppState(Context context) {
        AppConfig.config = AppConfigLoader.load(context);
        AppConfig.locations = AppConfigLoader.loadMenuItems(context, "MenuPreferredDealer.json");
        // A dealer menu file with no entries would make get(0) throw.
        AppConfig.dealer = AppConfig.locations.get(0);
    }

    /** An item of the given type from a bundled menu file. */
    static ItemData menuItem(Context context, String file, String type) {
        for (ItemData item : AppConfigLoader.loadMenuItems(context, file)) {
            if (type.equals(item.getType())) {
                return item;
            }
        }
        // Throwing AssertionError turns a missing item into a test failure rather than a null
        // return.
        throw new AssertionError("no " + type + " in " + file);
    }
}

// Part of the server stand-in in stubs/, not the real Bukkit API: a YAML file's contents, read
// with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
    private FileConfiguration(Map<?, ?> values) {
        super(values);
    }

    /** A missing or empty file gives an empty configuration. */
    public static FileConfiguration load(File file) {
        if (!file.isFile()) {
            return new FileConfiguration(Map.of());
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Map<?, ?> values = new Yaml().load(reader);
            return new FileConfiguration(values == null ? Map.of() : values);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }
}

// Part of the backend stand-in (see BackendServer): the generic in-memory store. A Store holds named
// tables; a table holds rows (JSON objects as maps) under ids it hands out in order.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Store {
    private final Map<String, Table> tables = new LinkedHashMap<>();

    Table table(String name) {
        return tables.computeIfAbsent(name, Table::new);
    }

    static final class Table {
        final String name;
        private final Map<Long, Map<String, Object>> rows = new LinkedHashMap<>();
        private long nextId = 1;

        Table(String name) {
            this.name = name;
        }

        /** Stores the row under a new id (its "id" field) and returns it. */
        Map<String, Object> insert(Map<String, Object> row) {
            long id = nextId++;
            row.put("id", id);
            rows.put(id, row);
            return row;
        }

        /** Stores the row under the given key, replacing what was there. */
        Map<String, Object> put(long id, Map<String, Object> row) {
            rows.put(id, row);
            nextId = Math.max(nextId, id + 1);
            return row;
        }

        Map<String, Object> find(long id) {
            return rows.get(id);
        }

        Map<String, Object> get(long id) {
            Map<String, Object> row = rows.get(id);
            if (row == null) throw ApiError.notFound(name + " " + id);
            return row;
        }

        Map<String, Object> get(String id) {
            try {
                return get(Long.parseLong(id));
            } catch (NumberFormatException e) {
                throw ApiError.notFound(name + " " + id);
            }
        }

        Map<String, Object> first(Predicate<Map<String, Object>> test) {
            for (Map<String, Object> row : rows.values()) if (test.test(row)) return row;
            return null;
        }

        /** Merges the given fields into the stored row. */
        Map<String, Object> update(long id, Map<String, Object> fields) {
            Map<String, Object> row = get(id);
            fields.forEach((k, v) -> { if (!"id".equals(k)) row.put(k, v); });
            return row;
        }

        Map<String, Object> delete(long id) {
            Map<String, Object> row = rows.remove(id);
            if (row == null) throw ApiError.notFound(name + " " + id);
            return row;
        }

        void deleteIf(Predicate<Map<String, Object>> test) {
            rows.values().removeIf(test);
        }

        List<Map<String, Object>> list() {
            return new ArrayList<>(rows.values());
        }

        List<Map<String, Object>> where(Predicate<Map<String, Object>> test) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : rows.values()) if (test.test(row)) out.add(row);
            return out;
        }

        int size() {
            return rows.size();
        }
    }
}

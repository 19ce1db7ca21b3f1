/*
 * Maps the chain's transaction types to their numeric codes, and Gson reads and writes them as
 * those numbers through the nested Adapter. of scans values() for a match and returns null for a
 * code with no constant, such as 1.
 */
package com.example.sgu.ark.crypto.enums;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Transaction types of the chain. In JSON (node rows and broadcasts) a type is its number.
 */
@JsonAdapter(Types.Adapter.class)
public enum Types {
    TRANSFER(0),
    DELEGATE_REGISTRATION(2),
    VOTE(3);

    private final int value;

    Types(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static Types of(int value) {
        for (Types t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }

    static class Adapter extends TypeAdapter<Types> {
        @Override
        public void write(JsonWriter out, Types t) throws IOException {
            // A null field is written as JSON null rather than as a number.
            if (t == null) {
                out.nullValue();
            } else {
                out.value(t.value);
            }
        }

        @Override
        public Types read(JsonReader in) throws IOException {
            // nextString accepts both a JSON number and a numeric string, so 3 and "3" both read
            // as VOTE. A non-numeric string throws NumberFormatException.
            return of(Integer.parseInt(in.nextString()));
        }
    }
}

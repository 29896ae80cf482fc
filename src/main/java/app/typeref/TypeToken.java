/*
 * Captures a full generic type, such as List<String>, at run time, either from the type argument
 * an anonymous subclass fixes or from a Type passed in directly. Both paths canonicalize it with
 * Gson's internal helpers, derive its raw class and cache its hash.
 */
package app.typeref;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken<T>{

    public final Class<? super T> rawType;
    public final int hash;

    public final Type type;

    public TypeToken(){
        // For new TypeToken<List<String>>(){} the superclass is TypeToken<List<String>>, so
        // argument 0 is List<String> and rawType is List. A direct new TypeToken<String>() sees
        // plain Object here and throws.
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof Class){
            throw new RuntimeException("Missing type parameter.");
        }

        this.type = $Gson$Types.canonicalize(((ParameterizedType) superClass).getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        this.hash = type.hashCode();
    }

    public TypeToken(Type type){
        Objects.requireNonNull(type);
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        // Tokens are equal when their canonical types match structurally, whatever subclass or
        // constructor produced them.
        return o instanceof TypeToken
                && $Gson$Types.equals(this.type,((TypeToken<?>)o).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}

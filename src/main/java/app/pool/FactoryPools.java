/*
 * Object pools that create a fresh instance when the backing pool is empty and reset an instance
 * when it is given back. FactoryPool wraps any Pools.Pool with an ObjectFactory for misses and a
 * Resetter that runs before an object is returned. Objects that implement Poolable have their
 * StateHolder recycled flag cleared on acquire and set on release. The static builders assemble
 * these pools, including synchronized pools of ArrayLists that are cleared when returned.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class FactoryPools {

    public interface Poolable {
        StateHolder getStateHolder();
    }

    public interface ObjectFactory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {

        public final Pools.Pool<T> pool;
        public final ObjectFactory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(Pools.Pool<T> pool, ObjectFactory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        /**
         * Returns null only if the factory does, because a miss in the backing pool falls through
         * to factory.create().
         */
        @Override
        public T acquire() {
            Pools.Pool<T> backingPool = this.pool;
            T acquire = backingPool.acquire();
            if (acquire == null) {
                acquire = this.factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    new StringBuilder().append("Created new ").append(acquire.getClass());
                }
            }
            if (acquire instanceof Poolable) {
                ((Poolable) acquire).getStateHolder().setRecycled(false);
            }
            return acquire;
        }

        /**
         * The flag is set and the resetter runs before the backing pool is asked. If that pool is
         * full and refuses the instance, false is returned and the object is dropped.
         */
        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateHolder().setRecycled(true);
            }
            this.resetter.reset(instance);
            return this.pool.release(instance);
        }
    }

    // A shared, stateless resetter for pools whose objects need no cleanup; it is a raw type so
    // one instance serves every T.
    public static final Resetter NO_OP_RESETTER = new Resetter() {
        @Override
        public void reset(Object object) {
        }
    };

    public static Resetter getNoOpResetter() {
        return NO_OP_RESETTER;
    }

    // The capacity of 20 limits how many idle lists are kept; acquiring more than that simply
    // creates new lists.
    public static <T> Pools.Pool<List<T>> createDefaultPool() {
        return createListPool(20);
    }

    public static <T> Pools.Pool<List<T>> createListPool(int size) {
        Pools.SynchronizedPool<List<T>> synchronizedPool = new Pools.SynchronizedPool<>(size);
        ObjectFactory<List<T>> listFactory = new ObjectFactory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        };
        Resetter<List<T>> listResetter = new Resetter<List<T>>() {
            @Override
            public void reset(List<T> object) {
                // The list is cleared on release so the next caller to acquire it gets an empty
                // list.
                object.clear();
            }
        };
        return createPoolWithResetter(synchronizedPool, listFactory, listResetter);
    }

    public static <T> Pools.Pool<T> createPool(Pools.Pool<T> pool, ObjectFactory<T> factory) {
        return createPoolWithResetter(pool, factory, getNoOpResetter());
    }

    public static <T> Pools.Pool<T> createPoolWithResetter(Pools.Pool<T> pool, ObjectFactory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    public static <T> Pools.Pool<T> createSynchronizedPool(int size, ObjectFactory<T> factory) {
        return createPool(new Pools.SynchronizedPool<T>(size), factory);
    }
}

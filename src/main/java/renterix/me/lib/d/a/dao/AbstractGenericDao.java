/*
 * Base for DAOs that reads the concrete subclass's generic type arguments by reflection, so each
 * subclass learns its entity type without passing a Class object.
 */
package renterix.me.lib.d.a.dao;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;

import renterix.me.lib.database.dao.GenericDao;
import renterix.me.lib.util.Logger;

public abstract class AbstractGenericDao<T, ID extends Serializable> implements GenericDao<T, ID> {
    protected final Class<T> entityClass;
    protected final Class<T> idClass;

    protected AbstractGenericDao() {
        // The cast to ParameterizedType throws ClassCastException if the runtime class's direct
        // superclass is raw; index 0 is the entity argument, index 1 the ID argument.
        this.entityClass = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        this.idClass = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass())
                .getActualTypeArguments()[1];

        Logger.log("AbstractGeneralDAOImpl", "解析泛型参数 T : " + entityClass.getName());
    }
}

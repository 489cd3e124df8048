/*
 * Plain data holder for two lists: vehicle types (typeId and name) and truck lengths (id and
 * truckLength), each with getters and a toString for logging. The toString labels use snake_case
 * names such as car_type and type_id, which differ from the field names.
 */
package app.update.dialog.cartype;

import java.util.List;

public class CarType {

    public List<CarTypeBean> carTypes;
    public List<LengthTypeBean> lengthTypes;

    public List<CarTypeBean> getCarTypes() {
        return carTypes;
    }

    public List<LengthTypeBean> getLengthTypes() {
        return lengthTypes;
    }

    @Override
    public String toString() {
        // Each list prints through its elements' toString, and a null list prints as "null".
        return "CarType{" +
                "car_type=" + carTypes +
                ", length_type=" + lengthTypes +
                '}';
    }

    public static class CarTypeBean {

        public String typeId;
        public String name;

        public String getName() {
            return name;
        }

        public String getTypeId() {
            return typeId;
        }

        @Override
        public String toString() {
            return "CarTypeBean{" +
                    "type_id='" + typeId + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * Has no getter for id, so callers read the public field directly.
     */
    public static class LengthTypeBean {

        public String id;
        public String truckLength;

        public String getTruckLength() {
            return truckLength;
        }

        @Override
        public String toString() {
            return "LengthTypeBean{" +
                    "id='" + id + '\'' +
                    ", truck_length='" + truckLength + '\'' +
                    '}';
        }
    }



}

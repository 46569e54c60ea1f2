/*
 * Serializable login response with the user's id, name, avatar and balance, plus lists of Res and
 * AssertDto entries. Lombok generates its accessors, equals and hashCode.
 */
package com.solbetor.fist.pojo.socket.response;

import com.solbetor.fist.pojo.dto.AssertDto;
import com.solbetor.fist.pojo.entry.Res;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class LoginEntryResponseSocket implements Serializable {
    private String userId;
    private String name;
    private String avatar;
    private Double balance;
    private List<Res> selfResList;
    private List<AssertDto> assertDtoList;
}

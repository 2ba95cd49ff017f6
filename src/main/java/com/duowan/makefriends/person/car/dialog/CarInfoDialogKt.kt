package com.duowan.makefriends.person.car.dialog

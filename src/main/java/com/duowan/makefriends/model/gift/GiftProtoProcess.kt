package com.duowan.makefriends.model.gift
